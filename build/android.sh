#!/usr/bin/env bash
# Puts the Android libraries (AARs) that Maven copied to target/aar on the class path, and links the
# app's resources with theirs through Debian's aapt: R classes into target/generated-sources/r, the
# binary resources into target/resources.ap_, and Robolectric's test_config.properties pointing at them.
# Usage: build/android.sh FRAMEWORK_RES_APK   (run from the project root; Maven does it in generate-sources)
set -euo pipefail
framework=$1
aars=target/aar
mkdir -p target/classes target/generated-sources/r target/test-config/com/android/tools
res=()
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    for jar in "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# com.utility.R: the resources of the stubbed utility library (stubs/com/utility) live in src/main/res.
packages+=(com.utility)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ultimate.music.mp3.musicplayer
PROPS
