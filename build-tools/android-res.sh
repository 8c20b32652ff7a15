#!/usr/bin/env bash
# Android resource/AAR step for a JVM + Robolectric build without AGP and without the Android SDK.
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR to target/aar-files/<scope>/.  Needs Debian packages: aapt android-framework-res unzip.
#
#   android-res.sh <basedir> <framework-res.apk> <extra app packages, ':'-separated, may be empty> [txt|full]
#
# Library R classes ("txt", default) are generated like AGP does: one R per library package with
# exactly the symbols of that AAR's R.txt, values taken from aapt's symbol table of the app.
# "full" instead passes the library packages to aapt --extra-packages (every library R becomes a
# full copy of the app R: ~40 x 2 MB of Java here, +7 s aapt, +5 s javac).
#
# What it does:
#  1. unzips each AAR (classes.jar, libs/*.jar, res/, assets/, AndroidManifest.xml, R.txt)
#  2. puts the AARs' classes on the class path by unzipping them into target/classes
#     (compile/runtime/provided scope) or target/test-classes (test scope)
#  3. copies app + library res/ and rewrites what Debian's aapt (aapt1, API 29) cannot read
#  4. runs aapt once for app + all libraries: resource APK for Robolectric, R.java for the app
#     package and the extra app packages; then an R class for every library package with an R.txt
#  5. writes com/android/tools/test_config.properties (Robolectric "build system API")
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
FRAMEWORK_RES=${2:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_APP_PACKAGES=${3:-}
LIB_R_MODE=${4:-txt}

T=$BASEDIR/target
AAR_FILES=$T/aar-files
W=$T/android
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
R_OUT=$T/generated-sources/android-r
APK=$W/resources.ap_

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES not found (apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$W" && mkdir -p "$W/aars" "$W/res" "$T/classes" "$T/test-classes"

# ---- 1 + 2: unzip AARs, put classes on the class path ------------------------------------------
RES_DIRS=()      # library res dirs, in a stable order
ASSET_DIRS=()
LIB_PACKAGES=()
LIB_RTXT=()
shopt -s nullglob
for scope_dir in "$AAR_FILES"/*/; do
  scope=$(basename "$scope_dir")
  case "$scope" in test) classes_dest=$T/test-classes ;; *) classes_dest=$T/classes ;; esac
  for aar in "$scope_dir"*.aar; do
    name=$(basename "$aar" .aar)
    d=$W/aars/$scope/$name
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes_dest"; fi
    done
    [ "$scope" = test ] && continue          # test-only AARs (androidx.test:*) bring no app resources
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      cp -r "$d/res" "$W/res/$name"
      RES_DIRS+=("$W/res/$name")
    fi
    [ -d "$d/assets" ] && ASSET_DIRS+=("$d/assets")
    if [ -s "$d/R.txt" ]; then
      LIB_PACKAGES+=("$(manifest_package "$d/AndroidManifest.xml")")
      LIB_RTXT+=("$d/R.txt")
    fi
  done
done

rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# ---- 3: app res copy + rewrites for aapt1 ---------------------------------------------------------
cp -r "$APP_RES" "$W/res-app"
NAV_GRAPHS=()
if [ -d "$W/res-app/navigation" ]; then
  # aapt1 has no 'navigation' resource type: compile graphs as xml resources (NavInflater only
  # calls Resources.getXml) and add an R.navigation alias class below.
  mkdir -p "$W/res-app/xml"
  for f in "$W/res-app/navigation"/*.xml; do
    n=$(basename "$f")
    [ -e "$W/res-app/xml/$n" ] && { echo "android-res.sh: res/navigation/$n clashes with res/xml/$n" >&2; exit 1; }
    mv "$f" "$W/res-app/xml/$n"
    NAV_GRAPHS+=("${n%.xml}")
  done
  rmdir "$W/res-app/navigation"
  find "$W/res-app" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
fi

ALL_RES=("$W/res-app" "${RES_DIRS[@]}")
# aapt1 cannot:  <id name="x"/> in values (aapt2 syntax)      -> <item type="id" name="x"/>
#                format= on an android: attr in a styleable   -> drop the format (it redefines the attr)
#                forward @id/x references (aapt2 allows them) -> @+id/x
find "${ALL_RES[@]}" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<font name="([^"]*)">([^<]*)</font>#<item type="font" name="\1">\2</item>#g' {} +
find "${ALL_RES[@]}" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
# attributes the API 29 framework-res does not know (aapt1: "No resource identifier found for
# attribute 'X' in package 'android'"): drop them from the copies, with a warning
cp "$MANIFEST" "$W/AndroidManifest.xml"
aapt dump resources "$FRAMEWORK_RES" \
  | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000.*#\1#p' | sort -u > "$W/known-android-attrs.txt"
# (perl-base is essential in Debian; comments are ignored)
find "$W/AndroidManifest.xml" "${ALL_RES[@]}" -name '*.xml' -print0 | xargs -0 perl -0777 -ne '
  s/<!--.*?-->//gs;
  while (/(?:\sandroid:(\w+)=|name="android:(\w+)")/g) { print $ARGV, "\t", ($1 // $2), "\n" }' \
  | sort -u > "$W/android-attr-uses.txt"
cut -f2 "$W/android-attr-uses.txt" | sort -u | comm -23 - "$W/known-android-attrs.txt" > "$W/dropped-android-attrs.txt"
while read -r a; do
  files=$(awk -F'\t' -v a="$a" '$2 == a {print $1}' "$W/android-attr-uses.txt")
  echo "android-res.sh: WARNING: android:$a is unknown to $(basename "$FRAMEWORK_RES") (API 29); dropped from:" \
       $(echo "$files" | sed "s#^$W/##") >&2
  echo "$files" | xargs sed -i -E \
    -e "s#[[:space:]]+android:$a=\"[^\"]*\"##g" \
    -e "s#<item name=\"android:$a\"[^>]*>[^<]*</item>##g" \
    -e "s#<attr name=\"android:$a\"[^>]*/>##g"
done < "$W/dropped-android-attrs.txt"
# aapt1 has no inline resources (<aapt:attr>, e.g. material's avd_*_password): extract them to files
INLINE=$(grep -rl 'http://schemas.android.com/aapt' "${ALL_RES[@]}" --include='*.xml' || true)
if [ -n "$INLINE" ]; then
  # shellcheck disable=SC2086
  java "$BASEDIR/build-tools/InlineAaptAttr.java" $INLINE
fi

# ---- 4: aapt -----------------------------------------------------------------------------------
APP_PACKAGE=$(manifest_package "$MANIFEST")
if [ "$LIB_R_MODE" = full ]; then EXTRA_LIST=(${EXTRA_APP_PACKAGES//:/ } "${LIB_PACKAGES[@]}"); else EXTRA_LIST=(${EXTRA_APP_PACKAGES//:/ }); fi
EXTRA=$( (printf '%s\n' "${EXTRA_LIST[@]}" | grep -v "^$APP_PACKAGE\$" | grep . | sort -u | paste -sd: -) || true)
ARGS=(package -f -m --auto-add-overlay -M "$W/AndroidManifest.xml" -I "$FRAMEWORK_RES" -F "$APK"
      -J "$W/r-gen" --output-text-symbols "$W")
[ -n "$EXTRA" ] && ARGS+=(--extra-packages "$EXTRA")
for r in "${ALL_RES[@]}"; do ARGS+=(-S "$r"); done   # first -S wins: app res overrides libraries
[ -d "$APP_ASSETS" ] && ARGS+=(-A "$APP_ASSETS")
for a in "${ASSET_DIRS[@]}"; do ARGS+=(-A "$a"); done
mkdir -p "$W/r-gen"
printf '%q ' aapt "${ARGS[@]}" > "$W/aapt-command.txt"
aapt "${ARGS[@]}"

# R.navigation alias for graphs compiled as xml
if [ ${#NAV_GRAPHS[@]} -gt 0 ]; then
  for rj in $(find "$W/r-gen" -name R.java); do
    nav=""
    for g in "${NAV_GRAPHS[@]}"; do
      v=$(awk -v n="$g" '/public static final class xml \{/{x=1} x && $0 ~ "int "n"=" {sub(/.*=/,""); sub(/;.*/,""); print; exit}' "$rj")
      nav="$nav        public static final int $g=$v;\n"
    done
    # insert before the final closing brace of class R
    sed -i '$ d' "$rj" && printf '    public static final class navigation {\n%b    }\n}\n' "$nav" >> "$rj"
  done
fi

# library R classes from R.txt (AGP style), values from the app's final symbol table
if [ "$LIB_R_MODE" != full ]; then
  for i in "${!LIB_RTXT[@]}"; do
    pkg=${LIB_PACKAGES[$i]}
    [ "$pkg" = "$APP_PACKAGE" ] && continue
    case ":$EXTRA:" in *":$pkg:"*) continue ;; esac
    [ -f "$W/r-gen/${pkg//.//}/R.java" ] && continue   # two AARs with one package: first wins
    mkdir -p "$W/r-gen/${pkg//.//}"
    awk -v pkg="$pkg" -v src="${LIB_RTXT[$i]}" -v skipped="$W/r-skipped.txt" '
      FNR == NR { app[$2 " " $3] = $0; next }            # app R.txt: "int[]? type name value"
      {
        t = $2; k = t " " $3
        if (!(k in app) && t == "navigation") k = "xml " $3   # navigation graphs are compiled as xml
        # old AARs ship transitive R.txt files that list symbols newer dependency versions dropped;
        # like AGP, skip them (logged in target/android/r-skipped.txt)
        if (!(k in app)) { print src ": " $2 " " $3 >> skipped; next }
        if (!(t in seen)) { seen[t] = 1; types[++n] = t }
        split(app[k], f, " ")
        if ($1 == "int[]") { v = app[k]; sub(/^[^{]*\{/, "{", v); body[t] = body[t] "    public static final int[] " $3 " = " v ";\n" }
        else body[t] = body[t] "    public static final int " $3 " = " f[4] ";\n"
      }
      END {
        printf "/* Generated by android-res.sh from %s */\npackage %s;\n\npublic final class R {\n", src, pkg
        for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
        print "}"
      }' "$W/R.txt" "${LIB_RTXT[$i]}" > "$W/r-gen/${pkg//.//}/R.java"
  done
fi

# copy R sources only when they changed, so that javac/kotlinc stay incremental-friendly
mkdir -p "$R_OUT"
(cd "$R_OUT" && find . -name R.java) | while read -r f; do [ -f "$W/r-gen/$f" ] || rm -f "$R_OUT/$f"; done
(cd "$W/r-gen" && find . -name R.java) | while read -r f; do
  mkdir -p "$R_OUT/$(dirname "$f")"
  cmp -s "$W/r-gen/$f" "$R_OUT/$f" || cp "$W/r-gen/$f" "$R_OUT/$f"
done

# ---- 5: Robolectric test_config.properties -----------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
echo "android-res.sh: $APK; app R in $APP_PACKAGE${EXTRA:+ $EXTRA}; $(find "$R_OUT" -name R.java | wc -l) R classes ($LIB_R_MODE)"
