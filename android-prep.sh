#!/usr/bin/env bash
# Runs inside `mvn` (generate-resources) after maven-dependency-plugin copied every AAR
# into target/aar/. Makes them usable by kotlinc/javac/surefire/Robolectric:
#  1. every AAR's classes.jar (+ libs/*.jar) is extracted into target/classes
#     (build.outputDirectory is on the compile, test-compile and surefire class paths);
#  2. aapt (Debian, Android 10) compiles app res + all AAR res + assets into target/resources.ap_
#     and writes R.java for the app and every AAR package (--extra-packages), same ids everywhere;
#  3. the R classes are compiled into target/classes;
#  4. com/android/tools/test_config.properties tells Robolectric where manifest/apk/assets are.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "android-prep: run 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
rm -rf "$B/r-src" "$B/aar-x" && mkdir -p "$B/classes" "$B/r-src"
pkgs=() res=()
for f in "$B"/aar/*.aar; do
  d="$B/aar-x/$(basename "$f" .aar)/"
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"
  done
  if [ -f "$d"R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
    if [ -d "$d"res ]; then
      # Debian's framework-res is API 29: drop resource dirs for API 30+ (they use newer @android: refs)
      find "$d"res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      # aapt2-only syntax that Debian's aapt (v1) rejects
      find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
      res+=(-S "$d"res)
    fi
  fi
done
rm -f "$B/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FW" -J "$B/r-src" --extra-packages "$extra" -F "$B/resources.ap_"
javac -nowarn -d "$B/classes" $(find "$B/r-src" -name R.java)
mkdir -p "$B/classes/com/android/tools"
cat > "$B/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.dalnelia.outfitselector
PROPS
