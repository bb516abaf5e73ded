#!/usr/bin/env bash
# Android part of the Maven build: the AARs' classes onto the class path, R and the resources
# file from Debian's aapt, and the config Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=()
for f in "$T"/aar/*.aar; do
  aar=${f%.aar}
  if [ "$f" -nt "$aar" ]; then
    rm -rf "$aar" && unzip -qo "$f" -d "$aar"
    # Debian's aapt knows <item type="id">, not the newer <id> tag.
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
  fi
  [ -f "$aar/classes.jar" ] && (cd "$T/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*')
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=$(ls -d src/main/assets 2>/dev/null || true)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" ${assets:+-A "$assets"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dx.cooperation
EOF

# The backend stand-in's TLS key for its name, a trust store holding its certificate, and a hosts
# file that points the name at this machine (the tests' and the start's JVM settings); BACKEND_ADDR
# picks another loopback address, so that two checkouts can run their tests at once.
host=user.backend.example
if [ ! -f "$T/backend.jks" ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -dname "CN=$host" -ext "SAN=dns:$host" \
    -validity 3650 -keystore "$T/backend.jks" -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -alias backend -keystore "$T/backend.jks" -storepass changeit -file "$T/backend.crt"
  keytool -importcert -alias backend -file "$T/backend.crt" -keystore "$T/backend-trust.jks" \
    -storepass changeit -noprompt
fi
echo "${BACKEND_ADDR:-127.0.0.1} $host" > "$T/hosts"
