#!/usr/bin/env bash
# Build step run by Maven (pom.xml, phase generate-sources): unpacks each AAR that Maven copied to
# target/aar into its own folder, puts its classes on the class path (target/classes), links the
# app's resources with the AARs' through Debian's aapt (R.java and target/resources.ap_), and
# writes the test config through which Robolectric loads them.
# Arguments: the project folder, then the extra packages that get an R class of the app's ids.
set -euo pipefail
base=$1
extra=$2
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
target=$base/target
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r"
resdirs=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
    done
    if [ -d "$dir/res" ]; then
        resdirs+=("$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
python3 "$base/scripts/aapt1-res.py" "${resdirs[@]}"
res=()
for dir in "${resdirs[@]}"; do
    res+=(-S "$dir")
done
all=$(IFS=:; echo "${packages[*]}"):$extra

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$all" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.foldlauncher.launcher
PROPS
