#!/usr/bin/env python3
"""Build preparation, run by Maven (antrun) in generate-sources.

1. Ivy retrieves the Android libraries of build/ivy.xml (AARs and jars) into target/ivy/{main,test}.
2. Every jar, and each AAR's classes.jar and libs/*.jar, is unpacked into target/classes (main) or
   target/test-classes (test), merging META-INF/services and dropping module-info and signatures.
3. aapt (Debian) makes resources.ap_ and R for the app and for each library package; the library R
   classes are compiled into target/classes (the app's own R.java is checked in).
4. Robolectric's test_config.properties is written.
5. src/main/java is copied to target/src.

Usage: prep.py BASEDIR IVY_JAR JAVAC
"""
import os, re, shutil, subprocess, sys, zipfile

base, ivy_jar, javac = sys.argv[1], sys.argv[2], sys.argv[3]
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def newer(src, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def touch(path):
    open(path, 'w').close()


def retrieve():
    ivy_dir = os.path.join(target, 'ivy')
    stamp = os.path.join(ivy_dir, '.stamp')
    if not newer(os.path.join(base, 'build', 'ivy.xml'), stamp):
        return ivy_dir
    shutil.rmtree(ivy_dir, ignore_errors=True)
    subprocess.run(['java', '-jar', ivy_jar,
                    '-settings', os.path.join(base, 'build', 'ivysettings.xml'),
                    '-ivy', os.path.join(base, 'build', 'ivy.xml'),
                    '-confs', 'main', 'test', '-types', 'jar', 'aar', 'bundle',
                    '-retrieve', ivy_dir + '/[conf]/[organisation]__[artifact]-[revision](-[classifier]).[ext]'],
                   check=True, stdout=subprocess.DEVNULL)
    touch(stamp)
    return ivy_dir


def skip(name):
    upper = name.upper()
    return (name.endswith('module-info.class') or upper.endswith('.SF') or upper.endswith('.RSA')
            or upper.endswith('.DSA') or upper == 'META-INF/MANIFEST.MF' or name.endswith('/'))


def unpack_jar(zf, out, services):
    for info in zf.infolist():
        name = info.filename
        if skip(name):
            continue
        data = zf.read(info)
        if name.startswith('META-INF/services/'):
            services.setdefault(name, []).append(data.decode('utf-8', 'replace'))
            continue
        path = os.path.join(out, name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)


def artifact(file_name):
    """org__name of a retrieved file, without its version."""
    return re.sub(r'-[0-9].*$', '', file_name)


def fix_res(res_dir):
    """aapt v1 rejects android:lStar and the short <id name="x"/> form."""
    for root, _, files in os.walk(res_dir):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(root, fn)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'\s*android:lStar="[^"]*"', '', s)
            t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', t)
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def unpack(ivy_dir):
    stamp = os.path.join(target, '.unpacked')
    if not (newer(os.path.join(ivy_dir, '.stamp'), stamp) or newer(os.path.abspath(__file__), stamp)):
        return
    for out in ('classes', 'test-classes', 'aar-res'):
        shutil.rmtree(os.path.join(target, out), ignore_errors=True)
    res_dirs, packages = [], []
    # a test library also in main (at any version) keeps main's version
    main_names = set(artifact(fn) for fn in os.listdir(os.path.join(ivy_dir, 'main')))
    for conf, out in (('main', 'classes'), ('test', 'test-classes')):
        out = os.path.join(target, out)
        os.makedirs(out, exist_ok=True)
        services = {}
        for fn in sorted(os.listdir(os.path.join(ivy_dir, conf))):
            if conf == 'test' and artifact(fn) in main_names:
                continue
            path = os.path.join(ivy_dir, conf, fn)
            with zipfile.ZipFile(path) as zf:
                if not fn.endswith('.aar'):
                    unpack_jar(zf, out, services)
                    continue
                names = zf.namelist()
                for inner in names:
                    if inner == 'classes.jar' or (inner.startswith('libs/') and inner.endswith('.jar')):
                        tmp = os.path.join(target, 'tmp.jar')
                        with open(tmp, 'wb') as f:
                            f.write(zf.read(inner))
                        with zipfile.ZipFile(tmp) as inner_zf:
                            unpack_jar(inner_zf, out, services)
                        os.remove(tmp)
                rtxt = zf.read('R.txt').decode() if 'R.txt' in names else ''
                if conf == 'main' and rtxt.strip():
                    manifest = zf.read('AndroidManifest.xml').decode('utf-8', 'replace')
                    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
                    if any(n.startswith('res/') and not n.endswith('/') for n in names):
                        res = os.path.join(target, 'aar-res', fn[:-4])
                        for n in names:
                            if n.startswith('res/') and not n.endswith('/'):
                                p = os.path.join(res, n)
                                os.makedirs(os.path.dirname(p), exist_ok=True)
                                with open(p, 'wb') as f:
                                    f.write(zf.read(n))
                        fix_res(os.path.join(res, 'res'))
                        res_dirs.append(os.path.join(res, 'res'))
        for name, parts in services.items():
            p = os.path.join(out, name)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'w') as f:
                f.write('\n'.join(x.strip() for x in parts) + '\n')
    with open(os.path.join(target, 'aar-res.txt'), 'w') as f:
        f.write('\n'.join(res_dirs))
    with open(os.path.join(target, 'aar-packages.txt'), 'w') as f:
        f.write(':'.join(sorted(set(p for p in packages if p != 'me.bali.home'))))
    touch(stamp)


def resources():
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs = [d for d in open(os.path.join(target, 'aar-res.txt')).read().split('\n') if d]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
            '--extra-packages', open(os.path.join(target, 'aar-packages.txt')).read()]
    subprocess.run(cmd, check=True)
    os.remove(os.path.join(gen, 'me/bali/home/R.java'))
    sources = [os.path.join(r, f) for r, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    subprocess.run([javac, '-nowarn', '-d', os.path.join(target, 'classes')] + sources, check=True)


def test_config():
    d = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=me.bali.home\n')


def copy_sources():
    src, out = os.path.join(base, 'src/main/java'), os.path.join(target, 'src')
    shutil.rmtree(out, ignore_errors=True)
    # classes of files since renamed or removed must not stand in for their sources
    for package in ('me', 'mqtt'):
        shutil.rmtree(os.path.join(target, 'classes', package), ignore_errors=True)
    for root, _, files in os.walk(src):
        for fn in files:
            p = os.path.join(out, os.path.relpath(os.path.join(root, fn), src))
            os.makedirs(os.path.dirname(p), exist_ok=True)
            shutil.copy2(os.path.join(root, fn), p)


unpack(retrieve())
resources()
test_config()
copy_sources()
