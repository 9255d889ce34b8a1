#!/usr/bin/env bash
# Puts the copied .aar libraries where the build sees them, then makes R and the resource package.
# Maven puts no .aar on a classpath: each one's classes go into target/classes (androidx.test's,
# which Robolectric needs, into target/test-classes), and its res/ goes to Debian's aapt.
set -euo pipefail
out=$1
res=(-S src/main/res)
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/tmp"
for f in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
    d=${f%.aar}
    rm -rf "$d" && unzip -qo "$f" -d "$d"
    case $f in "$out"/aar/test/*) into=$out/test-classes ;; *) into=$out/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$into"; fi
    done
    case $f in "$out"/aar/main/*) if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.constraint \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
