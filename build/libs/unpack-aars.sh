#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar: its classes (and the jars it carries) into target/classes,
# the rest into target/aars/<name>/. Writes target/aar-packages.txt, one "<res dir> <package>" line per AAR.
set -e
cd "$(dirname "$0")/target"
rm -rf aars classes && mkdir -p aars classes
: > aar-packages.txt
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "aars/$name"
    for jar in "aars/$name/classes.jar" aars/"$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
    done
    # aapt 1 refuses a format on a platform attribute inside a styleable (constraintlayout 2), which aapt 2 ignores
    [ -f "aars/$name/res/values/values.xml" ] && sed -i -E 's/<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/<attr name="\1"/g' "aars/$name/res/values/values.xml"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$name/AndroidManifest.xml" | head -1)
    echo "$PWD/aars/$name/res $package" >> aar-packages.txt
done
