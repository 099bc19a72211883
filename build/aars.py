#!/usr/bin/env python3
"""Build step run by Maven at generate-sources.

Unpacks every AAR that Maven copied to target/aars (classes into target/classes, test AARs
into target/test-classes), patches the library resources that Debian's aapt 1 can't read,
generates R with aapt from src/main/res and the libraries' res, and writes Robolectric's
test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_JAR = os.path.expanduser(
    "~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/"
    "android-all-15-robolectric-14663667-2.jar")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
RES = os.path.join(BASE, "src/main/res")


def extract_jar(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for name in z.namelist():
            if name.startswith("META-INF") or name.endswith("/"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(name))


def unpack(aar_dir, classes_dir, res_root, skip=()):
    """Unpacks each AAR; returns the (package, res dir) pairs of those with resources."""
    found = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name + ".aar" in skip:
            continue
        work = os.path.join(TARGET, "aar", name)
        shutil.rmtree(work, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(work)
        for jar in [os.path.join(work, "classes.jar")] + glob.glob(os.path.join(work, "libs", "*.jar")):
            if os.path.exists(jar):
                extract_jar(jar, classes_dir)
        res = os.path.join(work, "res")
        if res_root and os.path.isdir(res) and os.listdir(res):
            package = re.search(r'package="([^"]+)"', open(os.path.join(work, "AndroidManifest.xml")).read()).group(1)
            dest = os.path.join(res_root, name)
            shutil.copytree(res, dest)
            found.append((package, dest))
    return found


def patch(res_dir):
    """Rewrites aapt2-era XML into forms aapt 1 accepts."""
    macros = {}
    files = glob.glob(os.path.join(res_dir, "**", "*.xml"), recursive=True)
    for path in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for path in files:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        new = new.replace('="@id/', '="@+id/')
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def android_extras():
    """A resource package named 'android' holding the framework entries newer than the
    framework-res.apk that aapt reads (API 29), under their real ids from android-all."""
    out = os.path.join(TARGET, "android-extras")
    apk = os.path.join(out, "android-extras.apk")
    if os.path.exists(apk):
        return apk
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, "res", "values"))
    classes = os.path.join(out, "classes")
    with zipfile.ZipFile(ANDROID_JAR) as z:
        for cls in ("android/R$attr.class", "android/R$color.class"):
            dest = os.path.join(classes, cls)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            open(dest, "wb").write(z.read(cls))
    wanted = {"attr": ["lStar"], "color": []}
    known = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], check=True,
                           stdout=subprocess.PIPE, text=True).stdout
    known = set(re.findall(r' android:(\w+/\w+):', known))
    javap = subprocess.run(["javap", "-constants", "-cp", classes, "android.R$color"],
                           check=True, stdout=subprocess.PIPE, text=True).stdout
    ids = {}
    for m in re.finditer(r'public static final int (system_[a-z0-9_]+) = (-?\d+);', javap):
        if "color/" + m.group(1) in known:
            continue
        wanted["color"].append(m.group(1))
        ids[("color", m.group(1))] = int(m.group(2))
    javap = subprocess.run(["javap", "-constants", "-cp", classes, "android.R$attr"],
                           check=True, stdout=subprocess.PIPE, text=True).stdout
    for name in wanted["attr"]:
        ids[("attr", name)] = int(re.search(r'int %s = (-?\d+);' % name, javap).group(1))
    values, public = [], []
    for (kind, name), value in sorted(ids.items()):
        if kind == "attr":
            values.append('<attr name="%s" format="float"/>' % name)
        else:
            values.append('<color name="%s">#ff000000</color>' % name)
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value & 0xffffffff))
    open(os.path.join(out, "res", "values", "values.xml"), "w").write(
        "<resources>\n%s\n%s\n</resources>\n" % ("\n".join(values), "\n".join(public)))
    open(os.path.join(out, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(out, "AndroidManifest.xml"),
                    "-S", os.path.join(out, "res"), "-F", apk], check=True)
    return apk


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    res_root = os.path.join(TARGET, "aar-res")
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(r_dir, exist_ok=True)
    libs = unpack(os.path.join(TARGET, "aars"), classes, res_root)
    unpack(os.path.join(TARGET, "test-aars"), test_classes, None, os.listdir(os.path.join(TARGET, "aars")))
    for _, res in libs:
        patch(res)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", RES]
    for _, res in libs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-I", android_extras(), "-J", r_dir,
            "-F", os.path.join(TARGET, "app.ap_"),
            "--extra-packages", ":".join(sorted({p for p, _ in libs}))]
    # aapt 1 warns at each use of the extras package's entries (lStar): left out.
    run = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    print("\n".join(l for l in run.stdout.splitlines()
                    if "01010647" not in l and not l.startswith("ResourceType W")))
    if run.returncode:
        sys.exit(run.returncode)
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "app.ap_"))
        f.write("android_custom_package=com.selronex.man\n")


if __name__ == "__main__":
    main()
