/*
 * Keeps a sorted map of int properties and carries it through copies and streams, after the fields
 * BasicState handles. handleTransaction reads two big-endian ints from the transaction bytes and
 * puts the second under the first, so a later value for a key replaces the earlier one; it does
 * this whether or not isConsensus is set. copyTo writes the entry count and then the key-value
 * pairs in ascending key order, and copyFrom reads that same layout back, so the two must change
 * together.
 */
package bench.props;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.SwirldState;

import framework.BasicState;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.Map;
import java.util.TreeMap;

/** Int properties by int key; each transaction, an int key then an int value, sets one. */
public class PropertiesState extends BasicState {

    private Map<Integer, Integer> properties = new TreeMap<>();

    @Override
    public synchronized void copyFrom(SwirldState old) {
        super.copyFrom(old);
        // A new TreeMap, so puts on this copy do not reach the old state's map; Integer keys and
        // values are immutable, so sharing them is harmless.
        properties = new TreeMap<>(((PropertiesState) old).properties);
    }

    @Override
    public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
        super.copyTo(outStream);
        // The count comes first so copyFrom knows how many pairs follow; for example {1=5, 3=7} is
        // written as 2, 1, 5, 3, 7.
        outStream.writeInt(properties.size());
        for (Map.Entry<Integer, Integer> property : properties.entrySet()) {
            outStream.writeInt(property.getKey());
            outStream.writeInt(property.getValue());
        }
    }

    @Override
    public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
        super.copyFrom(inStream);
        // Starting from an empty map means no entry from before the restore survives; a count of
        // zero or less reads no pairs.
        properties = new TreeMap<>();
        for (int n = inStream.readInt(); n > 0; n--) {
            properties.put(inStream.readInt(), inStream.readInt());
        }
    }

    @Override
    public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans, Address address) {
        // A transaction shorter than 8 bytes makes readInt throw EOFException, which is rethrown
        // unchecked; any bytes past the eighth are ignored.
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(trans))) {
            properties.put(in.readInt(), in.readInt());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
