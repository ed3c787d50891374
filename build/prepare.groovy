// Build steps that Maven has no plugin for, run by gmavenplus before the compiles:
// 1. each AAR's classes.jar (with its libs/*.jar) goes onto the compile and test class paths;
// 2. the Compose compiler plugin is relocated for kotlin-maven-plugin's unshaded compiler;
// 3. Debian's aapt makes R for the app and for the libraries whose R is used at run time, and the
//    resource package that Robolectric loads;
// 4. the sources that are built (all of src/main/java less the two lists in pom.xml) are laid out
//    under target/src-built.
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def base = project.basedir
def target = new File(project.build.directory)
target.mkdirs()

// 1. AARs
def classpathAar = new DefaultArtifactHandler('aar')
classpathAar.addedToClasspath = true
classpathAar.extension = 'jar'
classpathAar.language = 'java'
def libRes = [:]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    def merged = new File(dir, 'merged.jar')
    if (!merged.exists()) {
        dir.mkdirs()
        def aar = new ZipFile(a.file)
        aar.entries().each { e ->
            if (e.directory) return
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = aar.getInputStream(e).bytes
        }
        aar.close()
        def seen = [] as Set
        new JarOutputStream(new FileOutputStream(merged)).withCloseable { jar ->
            def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
            jars.findAll { it.exists() }.each { j ->
                def z = new ZipFile(j)
                z.entries().each { e ->
                    if (e.directory || !seen.add(e.name)) return
                    jar.putNextEntry(new ZipEntry(e.name))
                    jar.write(z.getInputStream(e).bytes)
                    jar.closeEntry()
                }
                z.close()
            }
        }
        // aapt 1 reads neither <id name=.../> in values files nor android:lStar (API 31), and the
        // framework-res it links against is API 29: resources for API 30 and later are dropped,
        // except Glance's layouts for API 31 and 33, which it picks on those APIs and which use
        // only older attributes.
        new File(dir, 'res').listFiles()?.findAll { it.name =~ /-v(3\d|[4-9]\d)(-|$)/ &&
                !(dir.name.startsWith('androidx.glance-glance-appwidget') && it.name.startsWith('layout-')) }*.deleteDir()
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def t = f.text
                def u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                         .replaceAll(/\s*<item name="android:lStar"[^<]*<\/item>/, '')
                         .replaceAll(/\s*<attr name="android:lStar"\/>/, '')
                         .replaceAll(/\s*android:lStar="[^"]*"/, '')
                if (u != t) f.text = u
            } else if (f.name.endsWith('.xml')) {
                def t = f.text
                def u = t.replaceAll(/\s*android:lStar="[^"]*"/, '')
                if (u != t) f.text = u
            }
        }
    }
    a.file = merged
    a.artifactHandler = classpathAar
    def res = new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (res.exists() && res.list().length > 0 && manifest.exists()) {
        def pkg = (manifest.text =~ /package="([^"]+)"/)
        if (pkg.find()) libRes[pkg.group(1)] = res
    }
}

// 2. The Compose compiler plugin, relocated from the embeddable compiler's package names.
def composePlugin = new File(target, 'compose-compiler-plugin.jar')
if (!composePlugin.exists()) {
    def embeddable = this.class.classLoader.getResource('androidx/compose/compiler/plugins/kotlin/ComposePluginRegistrar.class')
            ?: Thread.currentThread().contextClassLoader.getResource('androidx/compose/compiler/plugins/kotlin/ComposePluginRegistrar.class')
    def jarPath = embeddable.toString().replaceFirst(/^jar:file:/, '').replaceFirst(/!.*$/, '')
    def remapper = new Remapper() {
        String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    def z = new ZipFile(URLDecoder.decode(jarPath, 'UTF-8'))
    new JarOutputStream(new FileOutputStream(composePlugin)).withCloseable { jar ->
        z.entries().each { e ->
            if (e.directory) return
            def bytes = z.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                def w = new ClassWriter(0)
                new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0)
                bytes = w.toByteArray()
            } else if (e.name.startsWith('META-INF/services/')) {
                bytes = new String(bytes, 'UTF-8').replace('org.jetbrains.kotlin.com.intellij.', 'com.intellij.').getBytes('UTF-8')
            }
            jar.putNextEntry(new ZipEntry(e.name))
            jar.write(bytes)
            jar.closeEntry()
        }
    }
    z.close()
}

// 3. R classes and the resource package.
def runtimeRes = ['androidx.core', 'androidx.customview.poolingcontainer', 'androidx.startup', 'androidx.savedstate',
                  'androidx.lifecycle.runtime', 'androidx.lifecycle.viewmodel', 'androidx.activity', 'androidx.compose.ui',
                  'androidx.compose.ui.graphics', 'androidx.compose.foundation', 'androidx.compose.material3', 'androidx.work',
                  'androidx.core.splashscreen', 'androidx.glance', 'androidx.glance.appwidget', 'androidx.compose.ui.tooling.preview']
def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'], '-J', gen.path, '-F', new File(target, 'resources.ap_').path,
           '-S', new File(base, 'src/main/res').path]
def extra = runtimeRes.findAll { libRes[it] }
extra.each { cmd += ['-S', libRes[it].path] }
if (extra) cmd += ['--extra-packages', extra.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
def testRes = new File(target, 'test-classes/com/android/tools')
testRes.mkdirs()
new File(testRes, 'test_config.properties').text =
        "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n" +
        "android_resource_apk=${new File(target, 'resources.ap_').path}\n" +
        "android_custom_package=com.obrotec.app\n"

// 4. The built sources; stubs/ (stand-ins for what can't be had here) is built as it is.
def lines = { String p -> (project.properties[p] ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set }
def skip = lines('build.leftOut')
def src = new File(base, 'src/main/java')
def built = new File(target, 'src-built')
built.deleteDir()
src.eachFileRecurse { f ->
    if (f.directory) return
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (rel in skip) return
    def out = new File(built, rel)
    out.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), out.toPath())
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(built.path)
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)
