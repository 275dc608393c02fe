#!/usr/bin/env bash
# Runs in generate-sources: puts the classes of the unpacked aars on the class path, makes R.java
# for the app and for each library that has resources with Debian's aapt, and packages the
# resources for Robolectric (target/resources.ap_, named in test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
gen=${R_DIR:-$target/generated-sources/r}
classes=${LIB_CLASSES:-$target/classes}
apk=${RES_APK:-$target/resources.ap_}
mkdir -p "$gen" "$classes" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)/
  [ "$aar" -nt "$dir" ] && rm -rf "$dir" && unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || mkdir -p "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x "META-INF/*" 2>/dev/null || true
  done
  [ -d "$dir"res ] || continue
  res+=(-S "${dir}res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)
  # The R classes of these two packages are given in src/main/java with pinned ids.
  case $package in
    androidx.cardview|androidx.lifecycle.viewmodel.savedstate) ;;
    *) packages+=("$package") ;;
  esac
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.vellabex.vellabex
PROPS
