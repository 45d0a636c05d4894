set -e
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools target/aar-res
S=""; P=""
for a in target/aar/*.aar; do
  n=$(basename $a .aar); d=target/aar-res/$n; rm -rf $d; mkdir -p $d
  (cd $d && unzip -qo ../../../$a classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*' >/dev/null 2>&1 || true
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
    S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages "${P#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" "${PKG:-com.belvarix.android}" > target/test-classes/com/android/tools/test_config.properties
