#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven resolved, compiles the app's and the
# libraries' resources with Debian's aapt into R classes and resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
T=$root/target
gen=$T/generated-sources/r
rm -rf "$T/aar" "$gen"
mkdir -p "$T/aar" "$gen" "$T/classes" "$T/test-classes/com/android/tools"

# unpack LIST DEST: each AAR of the class path file LIST into target/aar, its classes into DEST
unpack() {
    [ -s "$1" ] || return 0
    local a d
    for a in $(tr ':' ' ' < "$1"); do
        d=$T/aar/$(basename "$a" .aar)
        mkdir -p "$d"
        (cd "$d" && jar xf "$a")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd "$2" && jar xf "$j")
        done
        rm -rf "$2/META-INF"
    done
}
unpack "$T/aars.txt" "$T/classes"
unpack "$T/test-aars.txt" "$T/test-classes"

# aapt1 does not read some aapt2 syntax of the AARs' resources; these rewrites keep the meaning.
res_dirs=()
for d in "$T"/aar/*/; do
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
        -e 's#"@id/#"@+id/#g' -e 's#android:lStar="[^"]*"##g' {} +
    res_dirs+=(-S "$d/res")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --extra-packages com.bramerel.sharekit --output-text-symbols "$T" -F "$T/resources.ap_" \
    -S src/main/res "${res_dirs[@]}"

# One R class for each library package, with the names of its R.txt and the ids aapt gave.
for d in "$T"/aar/*/; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -f "$gen/${pkg//.//}/R.java" ] && continue
    mkdir -p "$gen/${pkg//.//}"
    awk -v pkg="$pkg" '
        FNR == NR { key = $2 " " $3; line[key] = $0; next }
        FNR == 1 { print "package " pkg ";\npublic final class R {" }
        { key = $2 " " $3; if (!(key in line) || seen[key]++) next; types[$2] = 1; body[$2] = body[$2] decl(line[key]) }
        END { for (t in types) print "  public static final class " t " {\n" body[t] "  }"; print "}" }
        function decl(l,   f, v) {
            split(l, f, " ")
            if (f[1] == "int[]") { v = l; sub(/^[^{]*/, "", v); return "    public static final int[] " f[3] " = " v ";\n" }
            return "    public static final int " f[3] " = " f[4] ";\n"
        }' "$T/R.txt" "$d/R.txt" > "$gen/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.velraria.android
EOF
