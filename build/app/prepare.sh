#!/bin/bash
# Gathers the app's sources and makes R and BuildConfig; run by build/app/pom.xml before compiling.
#   1. copies src/main/java and stubs/ to target/src/main, less the files listed in build/out-of-build.txt;
#   2. writes editor.video.motion.fast.slow.BuildConfig with FLAVOR = $1 (default vivi);
#   3. runs aapt over the manifest, src/main/res, src/main/assets and the AARs' resources: R for every package
#      that the code imports, and target/resources.ap_ for Robolectric.
set -e
export LC_ALL=C
flavor=${1:-vivi}
app=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$app/../.." && pwd)
target=$app/target
mkdir -p "$target"

rm -rf "$target/src/main" "$target/classes" && mkdir -p "$target/src/main"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$root/build/out-of-build.txt" | sort -u > "$target/out-of-build.sorted"
(cd "$root" && { find src/main/java -name '*.kt' -o -name '*.java'; [ -d stubs ] && find stubs -name '*.kt' -o -name '*.java'; } | sort) \
    | comm -23 - "$target/out-of-build.sorted" | while read -r file; do
        rel=${file#src/main/java/}; dest=$target/src/main/${rel#stubs/}
        mkdir -p "$(dirname "$dest")" && cp "$root/$file" "$dest"
    done

gen=$target/generated-sources/android
rm -rf "$gen" && mkdir -p "$gen/editor/video/motion/fast/slow"
cat > "$gen/editor/video/motion/fast/slow/BuildConfig.java" <<JAVA
package editor.video.motion.fast.slow;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "$flavor";
}
JAVA

res=(-S "$root/src/main/res")
packages=editor.video.motion.fast.slow:com.lordevio:kit.ui.widget.aspect
while read -r dir package; do
    [ -d "$dir" ] && res+=(-S "$dir")
    packages=$packages:$package
done < "$app/../libs/target/aar-packages.txt"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$packages" \
    -F "$target/resources.ap_"
