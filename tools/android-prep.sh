#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   android-prep.sh <basedir> <build dir> <app package> <framework-res.apk> [extra R packages, colon-separated]
# Expects maven-dependency-plugin to have copied the AAR files into
#   <build dir>/aar/main/*.aar  (compile + runtime scope)
#   <build dir>/aar/test/*.aar  (test scope)
# Does:
#   1. explodes every AAR into <build dir>/aar/exploded-{main,test}/<name>/
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main)
#      or target/test-classes (test): those directories are on Maven's class paths
#      (kotlinc, javac, surefire) without any further configuration
#   3. runs aapt once over the app res + every main AAR's res:
#      R.java for the app package and each AAR package -> <build dir>/generated-sources/r
#      resources apk (resources.arsc + compiled xml) -> <build dir>/resources.ap_ (for Robolectric)
set -euo pipefail

BASEDIR=$1
TARGET=$2
APP_PACKAGE=$3
FRAMEWORK_RES=$4
EXTRA_PACKAGES=${5:-}
AAPT=${AAPT:-aapt}

command -v unzip >/dev/null || { echo "android-prep: unzip not found (apt-get install unzip)" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

explode() { # <dir with .aar files> <exploded dir> <classes dir>
  local src=$1 out=$2 classes=$3 aar name jar
  rm -rf "$out"
  mkdir -p "$out" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$out/$name"
    for jar in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$classes"
    done
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class" "$classes/META-INF/versions"
  # Kotlin module files written by Kotlin >= 1.9 (e.g. androidx.test:monitor 1.8.0) crash kotlinc 1.7
  # (InvalidProtocolBufferException: Protocol message contained an invalid tag (zero)); they only map
  # top-level Kotlin functions for Kotlin callers, so drop the ones kotlinc 1.7 cannot read
  for km in "$classes"/META-INF/*.kotlin_module; do
    [ -f "$km" ] || continue
    # header: int count, then major.minor.patch; keep <= 1.8
    read -r major minor < <(od -An -tu1 -j4 -N8 "$km" | awk '{print $4, $8}')
    if [ "${major:-0}" -gt 1 ] || { [ "${major:-0}" -eq 1 ] && [ "${minor:-0}" -ge 9 ]; }; then rm -f "$km"; fi
  done
  # aapt2-only syntax that Debian's aapt (v1) rejects: <id name="x"/> -> <item type="id" name="x"/>
  # and a format on a framework attribute (constraintlayout: "android:alpha has already been defined")
  find "$out" -path '*/res/values*' -name '*.xml' -exec \
    sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
  # layouts of a library built on the old support library (uCrop): the androidx widget, as Jetifier writes it
  find "$out" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#android\.support\.v7\.widget\.Toolbar#androidx.appcompat.widget.Toolbar#g' {} +
}


explode "$TARGET/aar/main" "$TARGET/aar/exploded-main" "$TARGET/classes"
explode "$TARGET/aar/test" "$TARGET/aar/exploded-test" "$TARGET/test-classes"

# aapt: app res first (highest priority), then every library res as auto-added overlay
res_args=(-S "$BASEDIR/src/main/res")
packages=()
for dir in "$TARGET"/aar/exploded-main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -nE 's/(^|.*[[:space:]])package="([^"]*)".*/\2/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
done
[ -n "$EXTRA_PACKAGES" ] && IFS=: read -r -a more <<<"$EXTRA_PACKAGES" && packages+=("${more[@]}")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

gen="$TARGET/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$TARGET/resources.ap_"
