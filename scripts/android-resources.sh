#!/usr/bin/env bash
# Prepares Android pieces for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  $1 = ${project.basedir}   $2 = ${project.build.directory}
# Expects maven-dependency-plugin to have copied:
#   target/aar/main/*.aar  (compile-scope AARs: app libraries)
#   target/aar/test/*.aar  (test-only AARs, e.g. androidx.test:monitor pulled in by Robolectric)
set -euo pipefail

BASEDIR=$1
TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

EXPLODED=$TARGET/aar-exploded
GEN=$TARGET/generated-sources/r
OUT=$TARGET/aapt
TEST_CONFIG_DIR=$TARGET/test-classes/com/android/tools

manifest_package() {
  # first package="..." attribute of an AndroidManifest.xml
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

APP_PACKAGE=$(manifest_package "$MANIFEST")

rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT/assets" "$TARGET/classes" "$TARGET/test-classes" "$TEST_CONFIG_DIR"
mkdir -p "$TARGET/tmp"   # java.io.tmpdir of the surefire JVM (Robolectric extracts ~190 MB of fonts/ICU there)

# unpack classes.jar + libs/*.jar of one AAR into a classes directory
unpack_classes() { # $1 = exploded aar dir, $2 = classes output dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$APP_RES")
extra_packages=()

# App libraries: classes -> target/classes (compile + test classpath), res -> aapt, package -> R class
for aar in "$TARGET"/aar/main/*.aar; do
  [ -e "$aar" ] || continue
  dir=$EXPLODED/main/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$dir" "$TARGET/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    cp -R "$dir/assets/." "$OUT/assets/"
  fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
    extra_packages+=("$pkg")
  fi
done

# Test-only AARs: just their classes -> target/test-classes
for aar in "$TARGET"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  dir=$EXPLODED/test/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$dir" "$TARGET/test-classes"
done

if [ -d "$APP_ASSETS" ]; then
  cp -R "$APP_ASSETS/." "$OUT/assets/"
fi

extra_args=()
if [ ${#extra_packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(IFS=:; echo "${extra_packages[*]}")")
fi

set -x
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  "${extra_args[@]}" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

# Robolectric "build system API" config (read from the test classpath)
cat > "$TEST_CONFIG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
