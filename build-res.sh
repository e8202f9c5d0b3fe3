#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path,
# links the app's and the libraries' resources with Debian's aapt2 into R classes and the
# resource package Robolectric loads, and takes viewpagerindicator's two indicator sources.
set -euo pipefail
cd "$(dirname "$0")"
build=$1
aars=$build/aars
framework=/usr/share/android-framework-res/framework-res.apk
libs="appcompat-v7.aar recyclerview-v7.aar zxing-android-embedded.aar library.apklib"
packages=android.support.v7.appcompat:android.support.v7.recyclerview:com.google.zxing.client.android:com.viewpagerindicator

for file in "$aars"/*.aar "$aars"/*.apklib; do
    rm -rf "$file.d" && unzip -qo "$file" -d "$file.d"
done
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/vpi/com/viewpagerindicator"
for aar in "$aars"/*.aar.d; do
    # androidx.test:monitor comes with Robolectric: its classes belong to the tests only.
    case $(basename "$aar") in monitor.aar.d|espresso-idling-resource.aar.d) out=$build/test-classes ;; *) out=$build/classes ;; esac
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
cp "$aars"/library.apklib.d/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
    "$build/generated-sources/vpi/com/viewpagerindicator/"

flat=$build/aapt2
rm -rf "$flat" && mkdir -p "$flat/r"
for lib in $libs; do
    aapt2 compile --dir "$aars/$lib.d/res" -o "$flat/$lib.zip"
done
aapt2 compile --dir src/main/res -o "$flat/app.zip"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay -A src/main/assets \
    --extra-packages "$packages" --java "$flat/r" -o "$build/app.ap_" \
    $(for lib in $libs; do echo -R "$flat/$lib.zip"; done) -R "$flat/app.zip"
# The first commit holds its own Manifest.java: keep only aapt2's R classes.
rm -rf "$build/generated-sources/r"
(cd "$flat/r" && find . -name R.java -exec install -D {} "$build/generated-sources/r/{}" \;)

cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=net.lanvotor.istanbulmodern
EOF
