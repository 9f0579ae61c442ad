#!/bin/bash
# Compiles the Kotlin sources of target/src/main into target/classes, before javac; $1 is the compile class path.
# It runs the embeddable compiler (build/libs lists its class path), the one that the kotlinx.android.synthetic
# plugin is built for, with synthetic view properties for the layouts of src/main/res in package vivi.video.camera.
# android-all keeps the platform's android.annotation.Nullable marks, which an SDK's android.jar has not (the
# code was written against the latter, e.g. findViewById): kotlinc is told to ignore them. The plugin's jar is on the
# class path too, for its ContainerOptions, which a Kotlin screen over a Java base with its own view cache needs.
set -e
app=$(cd "$(dirname "$0")" && pwd)
libs=$app/../libs/target
cd "$app/target"
find src/main generated-sources/android -name '*.kt' | grep -q . || exit 0
mkdir -p classes
exec java -Xmx4g -cp "$(cat "$libs/kotlinc.classpath")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 1.8 -Xskip-metadata-version-check -classpath "$1:$libs/plugins/kotlin-android-extensions.jar" -d classes \
    -Xnullability-annotations=@android.annotation:ignore \
    "-Xplugin=$libs/plugins/kotlin-android-extensions.jar" \
    -P plugin:org.jetbrains.kotlin.android:package=vivi.video.camera \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$app/../../src/main/res" \
    src/main generated-sources/android
