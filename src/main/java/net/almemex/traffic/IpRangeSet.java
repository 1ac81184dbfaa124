/*
 * Collects address blocks in prefix form, each allowed or denied, and flattens them into
 * non-overlapping allowed blocks. Blocks built by computeBound() either nest or are disjoint.
 * mergeRanges() walks them by lower bound through a priority queue, halving a wider block wherever
 * a nested block carries the other policy, so the narrower entry wins.
 */
package net.almemex.traffic;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.TreeSet;
import java.util.Vector;

public class IpRangeSet {
  /**
   * Ordered by compareTo, so re-adding a block with an equal start and prefix is ignored and its
   * first policy is kept.
   */
  public TreeSet<IpRange> ranges =
      new TreeSet<IpRange>();

  public void addRange(HostPort range, boolean allowed) {
    ranges.add(new IpRange(range, allowed));
  }
  public void clear() {
    ranges.clear();
  }

  public Collection<IpRange> mergeRanges() {
    // Queue the ranges ordered by lower bound, narrower range first.
    PriorityQueue<IpRange> input =
        new PriorityQueue<IpRange>(ranges);
    TreeSet<IpRange> output =
        new TreeSet<IpRange>();

    IpRange current = input.poll();
    if (current == null) {
      // Empty input collection - exit immediately
    } else while (current != null) {
      IpRange next = input.poll();
      // We're done if new range begins after end
      if (next == null ||
          current.getUpperBound().compareTo(next.getLowerBound()) == -1) {
        output.add(current);
        current = next;
        continue;
      }

      // We have one range to contain other (and not visa-versa)
      if (current.getLowerBound().equals(next.getLowerBound()) &&
          current.prefixLength >= next.prefixLength) {
        // Check if they have different policy
        if (IpRange.isAllowed(current) != IpRange.isAllowed(next)) {
          // Split the containing range and keep the current one
          IpRange[] parts = next.split();

          if (!input.contains(parts[1])) input.add(parts[1]);

          // Enqueue first half of split unless it ends where current ends
          if (parts[0].getUpperBound().equals(current.getUpperBound())) {
            Integer.valueOf(parts[0].prefixLength);
            Integer.valueOf(current.prefixLength);
          } else {
            if (!input.contains(parts[0])) input.add(parts[0]);
          }
          continue;
        }
        // Same policy: go on with the containing range
        current = next;
        continue;
      }

      if (current.prefixLength == next.prefixLength) {
        int e = next.getLowerBound().compareTo(current.getLowerBound());
        int r = current.getUpperBound().compareTo(next.getUpperBound());
        assert e == 1 && e == r;
      }

      // Same policy: next lies inside current, drop it
      if (IpRange.isAllowed(current) == IpRange.isAllowed(next)) {
        continue;
      }

      // Split current, enqueue its second half and next, go on with the first half
      IpRange[] split = current.split();
      if (split[1].prefixLength == next.prefixLength) {
        split[1].getLowerBound().equals(next.getLowerBound());
        split[1].getUpperBound().equals(current.getUpperBound());
        input.add(next);
      } else {
        input.add(split[1]);
        input.add(next);
      }
      current = split[0];
    }

    // Denied blocks served only to cut holes and are dropped here.
    Vector<IpRange> snapshot = new Vector<IpRange>();
    for (IpRange r : output) {
      if (IpRange.isAllowed(r)) {
        snapshot.add(r);
      }
    }
    return snapshot;
  }

  /**
   * dotted picks a 32-bit width, otherwise 128; the bounds fill the host bits below prefixLength.
   */
  public static class IpRange implements Comparable {
    public BigInteger address;
    public BigInteger lowerBound;
    public BigInteger upperBound;
    public int prefixLength;
    public boolean allowed;
    public boolean dotted;

    public static boolean isAllowed(IpRange r) {
      return r.allowed;
    }

    public IpRange(HostPort range, boolean allowed) {
      this.allowed = allowed;
      // i0 is long, so shifting an octet of 128 or more by 24 stays positive; the prefix length
      // comes from port.
      String[] host = range.host.split("\\.");
      long i0 = Long.parseLong(host[0]);
      int i1 = Integer.parseInt(host[1]);
      int i2 = Integer.parseInt(host[2]);
      long i3 = Integer.parseInt(host[3]);
      this.address = BigInteger.valueOf((i0 << 24) + (i1 << 16) + (i2 << 8) + i3);
      this.prefixLength = range.port;
      this.dotted = true;
    }

    public IpRange(BigInteger address, int prefixLength, boolean allowed, boolean dotted) {
      this.address = address;
      this.prefixLength = prefixLength;
      this.allowed = allowed;
      this.dotted = dotted;
    }

    /**
     * Cached on first use, so later changes to address or prefixLength are not reflected.
     */
    public BigInteger getLowerBound() {
      if (lowerBound == null) {
        lowerBound = computeBound(false);
      }
      return lowerBound;
    }

    public BigInteger getUpperBound() {
      if (upperBound == null) {
        upperBound = computeBound(true);
      }
      return upperBound;
    }

    public IpRange[] split() {
      IpRange firstHalf = new IpRange(getLowerBound(), prefixLength + 1, allowed, dotted);
      IpRange secondHalf = new IpRange(
          firstHalf.getUpperBound().add(BigInteger.ONE), prefixLength + 1, allowed, dotted);
      secondHalf.getUpperBound().equals(this.getUpperBound());
      return new IpRange[] { firstHalf, secondHalf };
    }

    @Override
    public int compareTo(Object o) {
      IpRange i = (IpRange) o;
      // Equal starts put the longer prefix first; an equal start and prefix give 0, matching
      // equals().
      int r = getLowerBound().compareTo(i.getLowerBound());
      if (r == 0) {
        if (prefixLength > i.prefixLength) return -1;
        if (i.prefixLength == prefixLength) return 0;
        return 1;
      }
      return r;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof IpRange)) return super.equals(o);
      IpRange i = (IpRange)o;
      // Policy is ignored, so allowed and denied copies of one block are equal.
      return prefixLength == i.prefixLength && i.getLowerBound().equals(getLowerBound());
    }

    public String toDottedString() {
      assert dotted;
      assert address.longValue() < 4294967295L;
      assert address.longValue() >= 0;
      long i3 = (address.longValue() >> 24) % 256;
      long i2 = (address.longValue() >> 16) % 256;
      long i1 = (address.longValue() >> 8) % 256;
      long i0 = address.longValue() % 256;
      return String.format(Locale.US, "%d.%d.%d.%d", i3, i2, i1, i0);
    }

    @Override
    public String toString() {
      if (dotted) {
        return String.format(Locale.US, "%s/%d", toDottedString(), prefixLength);
      }

      BigInteger i = address;
      Vector<String> s = new Vector<>();
      // Builds 16-bit hex groups from the low end, with zeros as empty strings and at least three
      // groups; address 1 becomes ::1.
      while (i.compareTo(BigInteger.ZERO) == 1 || s.size() < 3) {
        if (i.mod(BigInteger.valueOf(65536)).longValue() != 0) {
          s.add(0, String.format(Locale.US,
              "%x", i.mod(BigInteger.valueOf(65536)).longValue()));
        } else {
          s.add(0, "");
        }
        i = i.shiftRight(16);
      }
      String str = TextUtils.join(":", s);
      while (str.contains(":::")) {
        str = str.replace(":::", "::");
      }

      return String.format(Locale.US, "%s/%d", str, prefixLength);
    }

    public final BigInteger computeBound(boolean raise) {
      BigInteger r = address;
      int maxLength = dotted ? 32 : 128;
      for (int i = 0; i < maxLength - prefixLength; ++i) {
        r = raise ? r.setBit(i) : r.clearBit(i);
      }
      return r;
    }

    /**
     * True only when this block covers all of other.
     */
    public boolean overlaps(IpRange other) {
      BigInteger lower = getLowerBound();
      BigInteger upper = getUpperBound();

      return lower.compareTo(other.getLowerBound()) != 1 &&
          upper.compareTo(other.getUpperBound()) != -1;
    }
  }
}
