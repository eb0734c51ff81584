/*
 * Broadcast receiver that ends or shortens a scan round for its owner d. While the owner's x flag
 * is set and the four checks in a(Context) pass, it reacts only in state 2. There it turns the
 * z[1] action into an immediate or a 4000 ms delayed message 5, and when r is set it marks the
 * owner on a matching z[0] broadcast. In any other case it acts only on an extra value of 3: it
 * starts a scan itself, stores the result in A, unregisters the owner's receiver and calls d().
 */
package cn.jpush.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import cn.jpush.android.util.ac;

final class e extends BroadcastReceiver {
    private static final String[] z;
    /**
     * Owner whose fields this receiver reads and writes directly; it is set once in the
     * constructor.
     */
    final d a;

    static {
        // XOR-decodes the string table
        String[] table = new String[3];
        String encoded = "";
        int stage = -1;
        String[] result = table;
        int index = 0;
        // Uses the same decoding as d's table with its own five keys; three stages fill slots 0 to
        // 2 and then publish z.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int ready;
            if (length <= 1) {
                pos = 0;
                ready = 0;
            } else {
                pos = 0;
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 97;
                                break;
                            case 1:
                                key = 114;
                                break;
                            case 2:
                                key = 104;
                                break;
                            case 3:
                                key = 10;
                                break;
                            default:
                                key = 12;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            table[index] = value;
                            index = 2;
                            table = result;
                            encoded = "";
                            stage = 1;
                            continue decode;
                        case 1:
                            table[index] = value;
                            z = result;
                            break decode;
                        default:
                            table[index] = value;
                            encoded = "";
                            index = 1;
                            table = result;
                            stage = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }

    e(d owner) {
        a = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (a.x && d.access$4100(a, a.j)) {
            if (a.p == 2) {
                if (z[1].equals(intent.getAction())) {
                    // Any pending message 5 is dropped first, so that only one end of the round
                    // stays queued.
                    a.l.removeMessages(5);
                    // If o is 5000 ms old, the end is delayed by 4000 ms; if it is only 3000 ms
                    // old, message 5 is sent at once.
                    if (System.currentTimeMillis() - a.o > 4000L) {
                        a.l.sendEmptyMessageDelayed(5, 4000L);
                    } else {
                        a.l.sendEmptyMessage(5);
                    }
                } else if (a.r) {
                    // The extra defaults to 4, so a broadcast without it never matches; a match
                    // sets d and clears m, which lets message 10 act again.
                    if (z[0].equals(intent.getAction()) && intent.getIntExtra(z[2], 4) == 2) {
                        a.d = true;
                        d.access$4200(a, false);
                        ac.b();
                    }
                }
            }
        } else if (intent.getIntExtra(z[2], 4) == 3) {
            // This branch runs when x is false or a check fails, and only with an extra value of
            // 3; the rest runs only if s.b() is non-null and startScan() returns true.
            WifiManager manager = a.s.b();
            if (manager != null && manager.startScan()) {
                try {
                    a.A = a.s.c();
                    // unregisterReceiver throws if n is not registered; the catch then skips d(),
                    // although A has already been set.
                    a.j.unregisterReceiver(a.n);
                    if (!a.x) {
                        a.d();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
