#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes into target/classes (test-only AARs
# into target/test-classes), then let aapt link the app's resources with the AARs' into R and the
# resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
packages=()
rm -rf aar && mkdir -p aar classes test-classes/com/android/tools generated-sources/r
for file in aars/*.aar test-aars/*.aar; do
    name=$(basename "$file" .aar)
    out=classes
    if [ "${file%%/*}" = test-aars ]; then
        [ -e "aars/$name.aar" ] && continue
        out=test-classes
    fi
    unzip -q -o "$file" -d "aar/$name"
    for jar in "aar/$name/classes.jar" "aar/$name"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -n "$(ls -A "aar/$name/res" 2>/dev/null)" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")")
        # androidx 1.0.0 repeats support 28.0.0's attrs, which aapt rejects: its package gets R only
        case "$name" in androidx.*) ;; *) res+=(-S "aar/$name/res") ;; esac
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
EOF
