#!/bin/sh
# Puts the classes of the AARs in target/aar on the class path (target/classes), compiles the app's
# resources with theirs into target/app.ap_ and R classes into target/gen, and tells Robolectric where.
set -e
cd target
rm -rf aarx gen && mkdir -p aarx gen classes test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
    dir=aarx/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    if [ -n "$(ls "$dir"/res 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml)"
    fi
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -M "$main"/AndroidManifest.xml -S "$main"/res $res -A "$main"/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J gen -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_custom_package=com.prirevio.app
END
