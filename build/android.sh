#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every AAR that
# maven-dependency-plugin copied to target/aar onto the class path, compiles the app's
# resources together with theirs with Debian's aapt (R classes and the resources package),
# and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "aapt and $framework are needed: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpacked=$target/aar-unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=(-S "$base/src/main/res")
packages=()
while IFS= read -r aar; do
    dir=$unpacked/${aar#"$target/aar/"}   # by repository path: two AARs are both runtime-1.1.1
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # test-only AARs (androidx.test) go onto the test class path
    classes=$target/classes
    case "$aar" in */androidx/test/*) classes=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done < <(find "$target/aar" -name '*.aar' | sort)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    ${extra:+--extra-packages "$extra"}

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dataoke.shoppingguide.app709123
EOF
