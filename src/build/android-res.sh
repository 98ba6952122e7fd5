#!/usr/bin/env bash
# Android resource step for a plain-Maven build (called by maven-antrun-plugin, generate-sources).
#  1. unzips every AAR copied by maven-dependency-plugin (Maven's unpack goal has no 'aar' archiver)
#  2. puts each AAR's classes.jar (and libs/*.jar) onto the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor)
#  3. runs Debian's aapt (v1) on the app's res/ plus every AAR's res/, against API-29 framework-res.apk,
#     writing R.java for the app package and for every AAR package that has resources (non-empty R.txt),
#     and the binary resource APK that Robolectric loads (android_resource_apk).
# src/main/assets (ASSETS, optional) goes into the same APK, where Robolectric's AssetManager finds it.
# Inputs come from the environment (see the <env> elements in pom.xml).
set -euo pipefail
: "${AAR_FILES:?}" "${TEST_AAR_FILES:?}" "${UNPACK:?}" "${CLASSES:?}" "${TEST_CLASSES:?}"
: "${MANIFEST:?}" "${APP_RES:?}" "${FRAMEWORK_RES:?}" "${R_DIR:?}" "${RES_APK:?}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$UNPACK" "$R_DIR"
mkdir -p "$UNPACK/main" "$UNPACK/test" "$CLASSES" "$TEST_CLASSES" "$R_DIR" "$(dirname "$RES_APK")"

unpack() { # $1: folder of .aar files, $2: unpack root, $3: classes folder
  local aar d j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$3"
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
  return 0
}
unpack "$AAR_FILES" "$UNPACK/main" "$CLASSES"
unpack "$TEST_AAR_FILES" "$UNPACK/test" "$TEST_CLASSES"

# aapt2-only syntax that aapt v1 rejects: <id name="x"/> (lifecycle 2.3+) -> <item type="id" name="x"/>
find "$UNPACK/main" -path '*/res/values*' -name '*.xml' -exec \
  sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

resargs=() pkgs=()
for d in "$UNPACK"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p;T;q' "$d/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assetargs=()
if [ -n "${ASSETS:-}" ] && [ -d "$ASSETS" ]; then assetargs=(-A "$ASSETS"); fi

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${resargs[@]}" "${assetargs[@]}" \
  --extra-packages "$extra" -J "$R_DIR" -F "$RES_APK"
