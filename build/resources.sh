#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res/ for aapt),
# runs Debian's aapt over src/main/res + the AARs' res, and writes the R classes: the app's R
# (mobi.alriro.fotocollage) and, for every other package that code imports R from, a small R whose
# inner classes extend the app's, so that ids stay compile-time constants.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
rdir="$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$rdir" "$t/tmp"
pkgs=()
sdirs=()
for a in "$t"/aars/*.aar; do
  [ -e "$a" ] || continue
  d="$t/aar/$(basename "$a" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
      # aapt v1 rejects a few newer resource forms; rewrite the unpacked copies
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g'
      find "$d/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
    touch "$d/.done"
  fi
  # Kotlin finds top-level functions (lifecycleScope ...) through the aar's .kotlin_module file
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; }
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && sdirs+=(-S "$d/res")
done
app=mobi.alriro.fotocollage
own=(baselibs com.example.module_sub mobi.alriro.common mobi.alriro.lib.collage mobi.alriro.newsticker mobi.alriro.stickeremoji mobi.alriro.textsticker mobi.alriro.pattern
     mobi.alriro.lib.instatextview mobi.alriro.lib.rate mobi.alriro.lib.sysutillib midatix.github.com.diy_sticker
     com.example.module_shop com.example.module_adview_google com.example.loadad com.android.liuzhuang.library newsticker rating theming app.tryit)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sdirs[@]}" -I "$fw" "${assets[@]}" -J "$rdir" -F "$t/resources.ap_"
r="$rdir/${app//.//}/R.java"
sed -i -E 's/public static final class/public static class/' "$r"
inner=$(grep -oE 'public static class [a-z_]+' "$r" | awk '{print $4}')
for p in "${pkgs[@]}" "${own[@]}"; do
  [ "$p" = "$app" ] && continue
  f="$rdir/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for c in $inner; do echo "  public static final class $c extends $app.R.$c {}"; done
    echo "}"; } > "$f.new"
  cmp -s "$f.new" "$f" && rm "$f.new" || mv "$f.new" "$f"
done
