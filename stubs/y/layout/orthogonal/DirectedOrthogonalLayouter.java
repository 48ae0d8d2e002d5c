// Stand-in for the commercial yFiles graph library (not available): a layered layout with orthogonal edges.
package y.layout.orthogonal;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import y.base.DataProvider;
import y.base.Edge;
import y.base.Node;
import y.layout.CanonicMultiStageLayouter;
import y.layout.LayoutGraph;

/**
 * Lays out a graph in layers along the direction of its directed edges: cycles are broken by
 * reversing back edges internally, layers come from the longest path, the order within a layer from
 * barycenters, the positions within a layer from a balanced placement, and every edge gets an
 * orthogonal path through horizontal tracks between two layers, shared by edges whose spans do not
 * overlap. Only geometry is written into the graph. Edges that the provider under
 * DIRECTED_EDGE_DPKEY calls undirected stay straight lines.
 */
public class DirectedOrthogonalLayouter extends CanonicMultiStageLayouter {

    /** Key of the data provider that tells for each edge whether it is directed (all are, without one). */
    public static final Object DIRECTED_EDGE_DPKEY = "DirectedOrthogonalLayouter.DIRECTED_EDGE_DPKEY";

    private static final double NODE_GAP = 30;
    private static final double DUMMY_GAP = 12;
    private static final double LAYER_GAP = 40;
    private static final double TRACK_GAP = 8;
    private static final double PORT_GAP = 12;
    // no track closer to a node than this, so that arrow heads stay clear of the tracks
    private static final double ARROW_ROOM = 12;

    private int grid = 10;
    private boolean useSketchDrawing = false;

    // The working data of one run; index < realCount is a real node, above a dummy on a long edge.
    private int realCount;
    private final List<Integer> layerOf = new ArrayList<>();
    private final List<List<Integer>> ups = new ArrayList<>();
    private final List<List<Integer>> downs = new ArrayList<>();
    private double[] along;
    private double[] across;
    private double[] pos;

    public void setGrid(int size){
        grid = Math.max(1, size);
    }

    /** With sketch drawing, the current positions give the first order within the layers. */
    public void setUseSketchDrawing(boolean sketch){
        useSketchDrawing = sketch;
    }

    public void doLayout(LayoutGraph graph){
        Node[] nodes = graph.getNodeArray();
        realCount = nodes.length;
        if (realCount == 0) {
            return;
        }
        byte orientation = getLayoutOrientation();
        boolean horizontal = orientation == 1 || orientation == 3;
        Map<Node, Integer> index = new HashMap<>();
        double[] sketch = new double[realCount];
        layerOf.clear();
        ups.clear();
        downs.clear();
        for (int i = 0; i < realCount; i++) {
            index.put(nodes[i], i);
            sketch[i] = horizontal ? graph.getCenterY(nodes[i]) : graph.getCenterX(nodes[i]);
            newNode(0);
        }

        // directed links as {upper, lower, edge index} after breaking cycles
        Edge[] edges = graph.getEdgeArray();
        DataProvider directed = graph.getDataProvider(DIRECTED_EDGE_DPKEY);
        List<int[]> links = new ArrayList<>();
        List<List<int[]>> outLinks = new ArrayList<>();
        for (int i = 0; i < realCount; i++) {
            outLinks.add(new ArrayList<>());
        }
        for (int e = 0; e < edges.length; e++) {
            int s = index.get(edges[e].source());
            int t = index.get(edges[e].target());
            graph.setBends(edges[e], new ArrayList<>());
            if (s != t && (directed == null || directed.getBool(edges[e]))) {
                int[] link = {s, t, e, 0};
                links.add(link);
                outLinks.get(s).add(link);
            }
        }
        int[] state = new int[realCount];
        for (int i = 0; i < realCount; i++) {
            if (state[i] == 0) {
                breakCycles(i, outLinks, state);
            }
        }
        int[] layer = assignLayers(links);

        // chains through dummy nodes, so that every segment joins neighbouring layers
        List<List<Integer>> chains = new ArrayList<>();
        for (int[] link : links) {
            List<Integer> chain = new ArrayList<>();
            chain.add(link[0]);
            for (int l = layer[link[0]] + 1; l < layer[link[1]]; l++) {
                chain.add(newNode(l));
            }
            chain.add(link[1]);
            for (int k = 1; k < chain.size(); k++) {
                downs.get(chain.get(k - 1)).add(chain.get(k));
                ups.get(chain.get(k)).add(chain.get(k - 1));
            }
            chains.add(chain);
        }
        for (int i = 0; i < realCount; i++) {
            layerOf.set(i, layer[i]);
        }
        int total = layerOf.size();
        along = new double[total];
        across = new double[total];
        for (int i = 0; i < realCount; i++) {
            along[i] = horizontal ? graph.getWidth(nodes[i]) : graph.getHeight(nodes[i]);
            across[i] = horizontal ? graph.getHeight(nodes[i]) : graph.getWidth(nodes[i]);
        }

        List<List<Integer>> layers = orderLayers(links, chains, sketch);
        placeInLayers(layers);

        // layer positions, ports and tracks in a frame where layers run from top to bottom
        int layerCount = layers.size();
        double[] thickness = new double[layerCount];
        for (int i = 0; i < realCount; i++) {
            thickness[layerOf.get(i)] = Math.max(thickness[layerOf.get(i)], along[i]);
        }
        Map<Long, double[]> ports = assignPorts(chains, links);
        List<List<double[]>> gaps = new ArrayList<>();
        for (int l = 0; l < layerCount; l++) {
            gaps.add(new ArrayList<>());
        }
        for (double[] port : ports.values()) {
            if (Math.abs(port[0] - port[1]) > 0.5) {
                gaps.get((int) port[2]).add(port);
            }
        }
        double[] center = new double[layerCount];
        double bottom = 0;
        for (int l = 0; l < layerCount; l++) {
            int tracks = l == 0 ? 0 : assignTracks(gaps.get(l - 1));
            double gap = l == 0 ? 0 : Math.max(LAYER_GAP, 2 * ARROW_ROOM + (tracks + 1) * TRACK_GAP);
            center[l] = Math.ceil((bottom + gap + thickness[l] / 2) / grid) * grid;
            double step = (center[l] - thickness[l] / 2 - bottom - 2 * ARROW_ROOM) / (tracks + 1);
            for (int k = 0; l > 0 && k < gaps.get(l - 1).size(); k++) {
                double[] segment = gaps.get(l - 1).get(k);
                segment[3] = bottom + ARROW_ROOM + (segment[3] + 1) * step;
            }
            bottom = center[l] + thickness[l] / 2;
        }

        for (int i = 0; i < realCount; i++) {
            Point2D p = map(pos[i], center[layerOf.get(i)]);
            graph.setCenter(nodes[i], p.getX(), p.getY());
        }
        for (int c = 0; c < chains.size(); c++) {
            List<Integer> chain = chains.get(c);
            int first = chain.get(0);
            int last = chain.get(chain.size() - 1);
            List<Point2D> points = new ArrayList<>();
            double[] port = ports.get(key(first, chain.get(1), c));
            points.add(map(port[0], center[layerOf.get(first)] + along[first] / 2));
            for (int k = 1; k < chain.size(); k++) {
                port = ports.get(key(chain.get(k - 1), chain.get(k), c));
                if (Math.abs(port[0] - port[1]) > 0.5) {
                    points.add(map(port[0], port[3]));
                    points.add(map(port[1], port[3]));
                }
            }
            points.add(map(port[1], center[layerOf.get(last)] - along[last] / 2));
            int[] link = links.get(c);
            if (link[3] == 1) {
                Collections.reverse(points);
            }
            graph.setBends(edges[link[2]], points);
        }
    }

    /**
     * Puts the horizontal segments between two layers on as few tracks as possible: segments whose
     * spans do not overlap share a track. Each segment gets its track number; answers the count.
     */
    private static int assignTracks(List<double[]> segments){
        segments.sort(Comparator.comparingDouble(p -> Math.min(p[0], p[1])));
        List<Double> ends = new ArrayList<>();
        for (double[] segment : segments) {
            int track = 0;
            while (track < ends.size() && ends.get(track) + TRACK_GAP > Math.min(segment[0], segment[1])) {
                track++;
            }
            if (track == ends.size()) {
                ends.add(0.0);
            }
            ends.set(track, Math.max(segment[0], segment[1]));
            segment[3] = track;
        }
        return ends.size();
    }

    private int newNode(int layer){
        layerOf.add(layer);
        ups.add(new ArrayList<>());
        downs.add(new ArrayList<>());
        return layerOf.size() - 1;
    }

    /** Depth-first search; a link back into the search path is turned round (link[3] = 1). */
    private void breakCycles(int node, List<List<int[]>> outLinks, int[] state){
        state[node] = 1;
        for (int[] link : outLinks.get(node)) {
            int target = link[1];
            if (state[target] == 1) {
                link[0] = target;
                link[1] = node;
                link[3] = 1;
            } else if (state[target] == 0) {
                breakCycles(target, outLinks, state);
            }
        }
        state[node] = 2;
    }

    /** Longest path from the sources; a source is then moved down to just above its nearest successor. */
    private int[] assignLayers(List<int[]> links){
        int[] layer = new int[realCount];
        int[] inDegree = new int[realCount];
        List<List<Integer>> successors = new ArrayList<>();
        for (int i = 0; i < realCount; i++) {
            successors.add(new ArrayList<>());
        }
        for (int[] link : links) {
            successors.get(link[0]).add(link[1]);
            inDegree[link[1]]++;
        }
        int[] queue = new int[realCount];
        int head = 0;
        int tail = 0;
        for (int i = 0; i < realCount; i++) {
            if (inDegree[i] == 0) {
                queue[tail++] = i;
            }
        }
        int[] remaining = inDegree.clone();
        while (head < tail) {
            int node = queue[head++];
            for (int next : successors.get(node)) {
                layer[next] = Math.max(layer[next], layer[node] + 1);
                if (--remaining[next] == 0) {
                    queue[tail++] = next;
                }
            }
        }
        for (int i = 0; i < realCount; i++) {
            if (inDegree[i] == 0 && !successors.get(i).isEmpty()) {
                int min = Integer.MAX_VALUE;
                for (int next : successors.get(i)) {
                    min = Math.min(min, layer[next]);
                }
                layer[i] = min - 1;
            }
        }
        return layer;
    }

    /** Sorts each layer by the barycenters of the neighbours, sweeping down and up a few times. */
    private List<List<Integer>> orderLayers(List<int[]> links, List<List<Integer>> chains, double[] sketch){
        int total = layerOf.size();
        double[] key = new double[total];
        for (int c = 0; c < chains.size(); c++) {
            for (int node : chains.get(c)) {
                if (node >= realCount) {
                    key[node] = useSketchDrawing ? sketch[links.get(c)[0]] : node;
                }
            }
        }
        List<List<Integer>> layers = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            while (layers.size() <= layerOf.get(i)) {
                layers.add(new ArrayList<>());
            }
            layers.get(layerOf.get(i)).add(i);
            if (i < realCount) {
                key[i] = useSketchDrawing ? sketch[i] : i;
            }
        }
        double[] order = new double[total];
        for (List<Integer> layer : layers) {
            sortBy(layer, key, order);
        }
        for (int sweep = 0; sweep < 8; sweep++) {
            boolean down = sweep % 2 == 0;
            int size = layers.size();
            for (int k = 1; k < size; k++) {
                List<Integer> layer = layers.get(down ? k : size - 1 - k);
                for (int node : layer) {
                    List<Integer> neighbours = down ? ups.get(node) : downs.get(node);
                    key[node] = neighbours.isEmpty() ? order[node] : mean(neighbours, order);
                }
                sortBy(layer, key, order);
            }
        }
        return layers;
    }

    private static void sortBy(List<Integer> layer, double[] key, double[] order){
        layer.sort(Comparator.comparingDouble(n -> key[n]));
        for (int k = 0; k < layer.size(); k++) {
            order[layer.get(k)] = k;
        }
    }

    private static double mean(List<Integer> nodes, double[] values){
        double sum = 0;
        for (int node : nodes) {
            sum += values[node];
        }
        return sum / nodes.size();
    }

    /**
     * Gives the nodes of each layer positions that keep their order and gaps and lie as close as
     * possible to the mean of their neighbours (isotonic regression by pooling adjacent violators),
     * then snaps them to the grid.
     */
    private void placeInLayers(List<List<Integer>> layers){
        pos = new double[layerOf.size()];
        for (List<Integer> layer : layers) {
            double x = 0;
            for (int k = 0; k < layer.size(); k++) {
                x += k == 0 ? 0 : separation(layer.get(k - 1), layer.get(k));
                pos[layer.get(k)] = x;
            }
        }
        int size = layers.size();
        for (int round = 0; round < 12; round++) {
            boolean down = round % 2 == 0;
            for (int k = 0; k < size; k++) {
                List<Integer> layer = layers.get(down ? k : size - 1 - k);
                double[] wanted = new double[layer.size()];
                for (int i = 0; i < wanted.length; i++) {
                    int node = layer.get(i);
                    List<Integer> neighbours = down ? ups.get(node) : downs.get(node);
                    wanted[i] = neighbours.isEmpty() ? pos[node] : mean(neighbours, pos);
                }
                balance(layer, wanted);
            }
        }
        for (List<Integer> layer : layers) {
            double previous = 0;
            for (int k = 0; k < layer.size(); k++) {
                int node = layer.get(k);
                double x = Math.round(pos[node] / grid) * grid;
                if (k > 0) {
                    x = Math.max(x, Math.ceil((previous + separation(layer.get(k - 1), node)) / grid) * grid);
                }
                pos[node] = x;
                previous = x;
            }
        }
    }

    private void balance(List<Integer> layer, double[] wanted){
        int count = layer.size();
        double[] offset = new double[count];
        double[] value = new double[count];
        int[] members = new int[count];
        int blocks = 0;
        for (int i = 0; i < count; i++) {
            offset[i] = i == 0 ? 0 : offset[i - 1] + separation(layer.get(i - 1), layer.get(i));
            value[blocks] = wanted[i] - offset[i];
            members[blocks++] = 1;
            while (blocks > 1 && value[blocks - 2] > value[blocks - 1]) {
                int joined = members[blocks - 2] + members[blocks - 1];
                value[blocks - 2] = (value[blocks - 2] * members[blocks - 2] + value[blocks - 1] * members[blocks - 1]) / joined;
                members[blocks - 2] = joined;
                blocks--;
            }
        }
        int i = 0;
        for (int b = 0; b < blocks; b++) {
            for (int m = 0; m < members[b]; m++, i++) {
                pos[layer.get(i)] = value[b] + offset[i];
            }
        }
    }

    private double separation(int left, int right){
        boolean real = left < realCount && right < realCount;
        return across[left] / 2 + (real ? NODE_GAP : DUMMY_GAP) + across[right] / 2;
    }

    /**
     * Spreads the segments leaving the bottom or entering the top of a real node over its width,
     * ordered by the position of the other end, at least PORT_GAP apart. Each segment gets {x at
     * upper end, x at lower end, upper layer, track position}.
     */
    private Map<Long, double[]> assignPorts(List<List<Integer>> chains, List<int[]> links){
        Map<Long, double[]> ports = new HashMap<>();
        Map<Integer, List<long[]>> bottoms = new HashMap<>();
        Map<Integer, List<long[]>> tops = new HashMap<>();
        for (int c = 0; c < chains.size(); c++) {
            List<Integer> chain = chains.get(c);
            for (int k = 1; k < chain.size(); k++) {
                int upper = chain.get(k - 1);
                int lower = chain.get(k);
                ports.put(key(upper, lower, c), new double[] {pos[upper], pos[lower], layerOf.get(upper), 0});
                bottoms.computeIfAbsent(upper, n -> new ArrayList<>()).add(new long[] {lower, c});
                tops.computeIfAbsent(lower, n -> new ArrayList<>()).add(new long[] {upper, c});
            }
        }
        spread(bottoms, ports, true);
        spread(tops, ports, false);
        return ports;
    }

    private void spread(Map<Integer, List<long[]>> sides, Map<Long, double[]> ports, boolean bottom){
        for (Map.Entry<Integer, List<long[]>> side : sides.entrySet()) {
            int node = side.getKey();
            List<long[]> ends = side.getValue();
            if (node >= realCount || ends.size() < 2) {
                continue;
            }
            ends.sort(Comparator.<long[]>comparingDouble(e -> pos[(int) e[0]]).thenComparingLong(e -> e[1]));
            // a narrow side has fewer ports than ends, neighbouring ends then share one
            int slots = Math.max(1, Math.min(ends.size(), (int) (across[node] / PORT_GAP) - 1));
            double step = Math.min(PORT_GAP, across[node] / (slots + 1));
            for (int k = 0; k < ends.size(); k++) {
                long[] end = ends.get(k);
                double x = pos[node] + (k * slots / ends.size() - (slots - 1) / 2.0) * step;
                if (bottom) {
                    ports.get(key(node, (int) end[0], (int) end[1]))[0] = x;
                } else {
                    ports.get(key((int) end[0], node, (int) end[1]))[1] = x;
                }
            }
        }
    }

    private static long key(int upper, int lower, int chain){
        return ((long) chain << 40) ^ ((long) upper << 20) ^ lower;
    }

    /** From the top-to-bottom frame (a across the layers' direction, l along it) into the orientation. */
    private Point2D map(double a, double l){
        switch (getLayoutOrientation()) {
            case 1:
                return new Point2D.Double(l, a);
            case 2:
                return new Point2D.Double(a, -l);
            case 3:
                return new Point2D.Double(-l, a);
            default:
                return new Point2D.Double(a, l);
        }
    }
}
