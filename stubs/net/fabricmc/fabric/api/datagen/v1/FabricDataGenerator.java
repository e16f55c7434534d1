// Stand-in for Fabric API's FabricDataGenerator (host: Fabric API): the packs that the datagen
// entrypoints create, whose providers write files into the output folder when run.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final Path outputDir;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path outputDir) {
        this.outputDir = outputDir;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Runs every provider of every pack, then prints what ran and each file written. */
    public void run(PrintStream out) throws IOException {
        int providers = 0;
        List<Path> written = new ArrayList<>();
        for (Pack pack : packs) {
            for (Provider provider : pack.providers) {
                providers++;
                written.addAll(provider.run(outputDir));
            }
        }
        out.println("Data generation: " + packs.size() + " pack(s), " + providers + " provider(s) ran, "
                + written.size() + " file(s) written to " + outputDir);
        written.forEach(file -> out.println("  " + file));
    }

    public static final class Pack {
        private final List<Provider> providers = new ArrayList<>();
    }

    /** Writes its files into the output folder and returns them. */
    public interface Provider {
        List<Path> run(Path outputDir) throws IOException;
    }
}
