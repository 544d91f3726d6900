#!/bin/bash
# Run by exec-maven-plugin in generate-sources:  bash android-resources.sh ${project.basedir} ${project.build.directory}
# Before it, maven-dependency-plugin (initialize) has copied
#   every runtime AAR           -> target/aar-files/main/*.aar
#   androidx.test AARs (tests)  -> target/aar-files/test/*.aar
#   kotlin-parcelize-compiler.jar, asm.jar, asm-commons.jar -> target/kotlin-plugins/
# Needs: aapt, android-framework-res, unzip (Debian), jar + java (JDK).
set -euo pipefail
BASE="$1"; T="$2"; LEFT_OUT="${3:-$1/src/build/left-out.txt}"; BACKEND_URL="${4:-}"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.telvenor.cambodianess

# 0. the sources to compile: src/main/java and stubs/java, less the files src/build/left-out.txt lists
SRC="$T/src-main"
rm -rf "$SRC"; mkdir -p "$SRC"
cp -r "$BASE/src/main/java/." "$SRC/"
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$SRC/"
{ grep -v '^[[:space:]]*\(#\|$\)' "$LEFT_OUT" || true; } | while read -r f _; do rm -f "$SRC/$f"; done

# 1. unzip each AAR into target/aars/<artifactId-version>/
unpack() { # dir-of-.aar-files dest
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    unzip -q -o "$a" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' \
      -d "$2/$(basename "$a" .aar)" 2>/dev/null || true
  done
}
unpack "$T/aar-files/main" "$T/aars"
unpack "$T/aar-files/test" "$T/test-aars"

# 2. aapt v1 rejects some things that aapt2-built AARs contain; rewrite them in the unpacked copies:
#  - <id name="x"/>                                   -> <item type="id" name="x"/>
#  - <attr format="float" name="android:alpha"/>      -> <attr name="android:alpha"/>  (framework attr re-declared)
#  - forward references "@id/x" in layouts            -> "@+id/x"
#  - android:lStar (API 31, core >= 1.7), unknown to the API-29 framework-res -> dropped
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
  -e '/<attr name="android:lStar"[^>]*\/>/d'
find "$T/aars" -path '*/res/color*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#android:lStar="[^"]*"##g'
find "$T/aars" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'

# 3. AAR classes (classes.jar + libs/*.jar) -> target/classes (main and test AARs alike)
extract() { # dir-of-unpacked-aars dest
  mkdir -p "$2"
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$2" && jar xf "$j")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
extract "$T/aars" "$T/classes"
extract "$T/test-aars" "$T/classes"
# a stand-in in stubs/java replaces the library's own class of that name
( cd "$BASE/stubs/java" && find . -name '*.java' ) | while read -r f; do
  c="${f%.java}"; rm -f "$T/classes/$c.class" "$T/classes/$c"\$*.class
done

# 4. aapt: R.java for the app package and for every library with resources, plus the resources APK
RES_ARGS=(-S "$BASE/src/main/res")          # first -S wins on conflicts
rm -rf "$T/res-overlay"
if [ -n "$BACKEND_URL" ]; then              # this build's backend_url instead of settings.xml's
  mkdir -p "$T/res-overlay/values"
  printf '<resources><string name="backend_url" translatable="false">%s</string></resources>\n' "$BACKEND_URL" \
    > "$T/res-overlay/values/settings.xml"
  RES_ARGS=(-S "$T/res-overlay" "${RES_ARGS[@]}")
fi
PKGS=()
for d in "$T"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # a library whose R.txt is not empty reads its own R class at run time
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --custom-package "$APP_PACKAGE" \
  --extra-packages "$EXTRA" \
  -F "$T/app-resources.ap_"
echo "aapt: R for $APP_PACKAGE + ${#PKGS[@]} library packages; resources APK target/app-resources.ap_"

# 5. kotlin-parcelize-compiler is built for kotlin-compiler-embeddable; kotlin-maven-plugin 1.9 runs the
#    plain kotlin-compiler, so map org.jetbrains.kotlin.com.intellij.* back to com.intellij.*
KP="$T/kotlin-plugins"
for p in kotlin-parcelize-compiler kotlin-android-extensions; do
  if [ ! -f "$KP/$p-unshaded.jar" ] || [ "$KP/$p.jar" -nt "$KP/$p-unshaded.jar" ]; then
    java -cp "$KP/asm.jar:$KP/asm-commons.jar" "$BASE/src/build/Unshade.java" "$KP/$p.jar" "$KP/$p-unshaded.jar"
  fi
done
