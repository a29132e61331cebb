#!/usr/bin/env bash
# Installs what the build needs from Debian: aapt and the framework resources it links against.
set -euo pipefail
apt-get update
apt-get install -y aapt android-framework-res
