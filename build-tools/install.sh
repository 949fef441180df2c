#!/bin/sh
# Installs what the Maven build needs when it is missing: the npm packages of package.json and
# Debian's aapt, framework-res and unzip.
set -e
if [ ! -d node_modules/react-native ]; then
  npm ci --ignore-scripts --legacy-peer-deps --no-audit --no-fund
fi
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  apt-get install -y -q aapt android-framework-res unzip
fi
