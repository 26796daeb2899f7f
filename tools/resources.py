#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AAR dependencies that Maven copied to target/aar,
puts their classes on the class path, runs aapt over the app's resources and theirs, and writes
R for the us package, the cecommon package and each AAR's package."""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
gen = os.path.join(target, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["apk.asian1nightdating.us", "apk.asian1nightdating.cecommon"]


def unpack_aars():
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar-unpacked", name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes_dir = os.path.join(target, "test-classes" if name.startswith("androidx.test") else "classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def main():
    res_dirs, packages = unpack_aars()
    tmp = os.path.join(target, "r-tmp")
    shutil.rmtree(tmp, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(tmp)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(root, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_"), "-J", tmp]
    subprocess.run(cmd, check=True)
    r_java = open(glob.glob(os.path.join(tmp, "**", "R.java"), recursive=True)[0], encoding="utf-8").read()
    for package in dict.fromkeys(APP_PACKAGES + packages):
        out = os.path.join(gen, *package.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
            f.write(re.sub(r"^package [\w.]+;", "package %s;" % package, r_java, count=1, flags=re.M))
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n" % (
            os.path.join(target, "resources.ap_"), os.path.join(root, "src", "main", "AndroidManifest.xml")))


if __name__ == "__main__":
    sys.exit(main())
