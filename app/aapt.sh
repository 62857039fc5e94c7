#!/bin/sh
# Makes R.java and resources.ap_ with Debian's aapt from the app's res/ and the res/ of every unpacked AAR.
# Usage: aapt.sh SRC_ROOT AAR_DIR TARGET_DIR   (SRC_ROOT holds src/main)
set -e
APP=$1 AARS=$2 OUT=$3
STAGE=$OUT/res-stage
rm -rf "$STAGE" "$OUT/generated-sources/r" && mkdir -p "$STAGE" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools" "$OUT/assets"
cp -r "$APP/src/main/res/." "$STAGE/"
[ -d "$APP/src/main/assets" ] && cp -r "$APP/src/main/assets/." "$OUT/assets/"
# aapt 1 has no navigation type and no forward @id references
for d in "$STAGE"/navigation*; do [ -d "$d" ] && mv "$d" "$STAGE/xml${d##*/navigation}"; done
find "$STAGE" -name '*.xml' -exec sed -i -e 's|@navigation/|@xml/|g' -e 's|"@id/|"@+id/|g' {} +
RES="" PKGS=""
for d in "$AARS"/*; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  path=$(echo "$pkg" | tr . /)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" 2>/dev/null | grep -aq "$path/R\\$"; then PKGS="$PKGS:$pkg"; fi
done
aapt package -f -m --auto-add-overlay -M "$APP/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$STAGE" $RES -A "$OUT/assets" \
  -J "$OUT/generated-sources/r" --extra-packages "${PKGS#:}" -F "$OUT/resources.ap_"
# R.navigation stays a name for the graphs, now compiled as xml
for f in $(find "$OUT/generated-sources/r" -name R.java); do
  awk '/public static final class xml \{/ {grab=1; buf=""}
    grab {buf = buf $0 "\n"}
    {print}
    grab && /^    \}/ {grab=0; sub(/class xml/, "class navigation", buf); printf "%s", buf}' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
done
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$APP/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=io.dradanix.elixxirmessenger
PROPS
