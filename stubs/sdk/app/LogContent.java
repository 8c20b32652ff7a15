// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) log buffer: the lines written and not
// yet flushed.
package app;

import java.util.ArrayList;
import java.util.List;

public class LogContent {
    private final List<String> lines = new ArrayList<>();

    public synchronized void add(String line) {
        lines.add(line);
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }

    synchronized List<String> drain() {
        List<String> drained = new ArrayList<>(lines);
        lines.clear();
        return drained;
    }
}
