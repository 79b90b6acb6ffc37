#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and makes the R classes and the resource table with
# aapt (Maven itself handles no AAR). Called by the pom in generate-sources with the build folder.
set -euo pipefail
target=${1:-target}
aars=$target/aars
work=$target/aar-unpacked
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=(com.dallevex.keke.common com.dallevex.keke.mediaplayer)
for scope_dir in "$aars"/*; do
  scope=$(basename "$scope_dir")
  case $scope in test) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for aar in "$scope_dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
# The manifest too (as the Android Gradle plugin writes it), so Robolectric registers its receivers.
echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml" \
  >> "$target/test-classes/com/android/tools/test_config.properties"
