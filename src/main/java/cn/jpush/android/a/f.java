/*
 * Handler that runs the timed steps of a scan round for its owner d, acting only while it is the
 * owner's current handler l. Messages 1 and 2 poll h.c() every 600 ms during state 2 and keep the
 * first non-null array since the last message 1. Message 5 ends the round in state 2: it stops
 * polling, sets state 3, and hands the kept array and a fresh array from s.c() to the owner.
 * Message 10, in state 1, checks h against the owner's g or k and then retries, reports a change,
 * or starts the scan with e().
 */
package cn.jpush.android.a;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.util.ac;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class f extends Handler {
    private static final String[] z;
    d a;
    /**
     * Score of the kept array; the value Float.MIN_VALUE, set by message 1, means nothing has been
     * kept yet.
     */
    private float b;
    /**
     * Array kept by polling and passed to a(JSONArray) when message 5 ends the round.
     */
    private JSONArray c;

    static {
        // XOR-decodes the string table
        String[] table = new String[6];
        int index = 0;
        String encoded = "";
        int stage = -1;
        // Uses the same decoding scheme with its own keys; six stages fill slots 0 to 5 and then
        // publish z.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int ready;
            if (length <= 1) {
                ready = 0;
            } else {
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
                                key = 69;
                                break;
                            case 1:
                                key = 81;
                                break;
                            case 2:
                                key = 72;
                                break;
                            case 3:
                                key = 102;
                                break;
                            default:
                                key = 58;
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
                            encoded = "";
                            stage = 1;
                            continue decode;
                        case 1:
                            table[index] = value;
                            index = 3;
                            encoded = "";
                            stage = 2;
                            continue decode;
                        case 2:
                            table[index] = value;
                            index = 4;
                            encoded = "";
                            stage = 3;
                            continue decode;
                        case 3:
                            table[index] = value;
                            index = 5;
                            encoded = "";
                            stage = 4;
                            continue decode;
                        case 4:
                            table[index] = value;
                            z = table;
                            break decode;
                        default:
                            table[index] = value;
                            index = 1;
                            encoded = "";
                            stage = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages from a handler that is no longer the owner's l are ignored.
        if (a.l == this) {
            switch (message.what) {
                case 1:
                    c = null;
                    // Float.MIN_VALUE is the smallest positive float, so the next non-null array
                    // found by polling beats it.
                    b = Float.MIN_VALUE;
                    break;
                case 2:
                    break;
                case 5:
                    if (a.p == 2) {
                        // Removing messages 2 and 10 stops the polling loop and any pending retry,
                        // so nothing from this round runs afterwards.
                        removeMessages(2);
                        removeMessages(10);
                        // In state 3, a later message 5 or 10 does nothing until p is changed
                        // again.
                        d.access$3700(a, 3);
                        if (a.h.f()) {
                            a.h.d();
                        }
                        JSONArray wifi = null;
                        if (a.s.a()) {
                            wifi = a.s.c();
                        }
                        // c is null if no poll found an array since message 1; the owner then
                        // keeps its earlier v.
                        if (c != null) {
                            new StringBuilder(z[5]).append(c.toString());
                            ac.c();
                            a.a(c);
                        }
                        if (wifi != null) {
                            new StringBuilder(z[4]).append(wifi.toString());
                            ac.c();
                            a.b(wifi);
                        }
                        d.access$4000(a, z[1]);
                    }
                    return;
                case 10:
                    if (a.p == 1 && !a.m) {
                        if (!a.h.f()) {
                            // Without h.f(), a mismatch between g and h.a() retries after b_3 ms
                            // (15000 by default); a match goes straight to e().
                            if (a.g != a.h.a()) {
                                sendEmptyMessageDelayed(10, d.b_3);
                                return;
                            }
                        } else {
                            // A null or empty k ends the check without starting a scan.
                            if (a.k == null || a.k.length == 0) {
                                return;
                            }
                            int[] current = a.h.d();
                            // An empty current array skips the comparison and starts the scan.
                            if (current.length != 0) {
                                if (a.k[0] == current[0]) {
                                    // Only even indices are compared. For example, k's even
                                    // entries 10, 20, 30 and current's 10, 40, 50, 60 give common
                                    // 1, removed 2 and added 3; 5 exceeds 1, so the change is
                                    // reported. Whenever the first entries match, the method
                                    // returns without calling e().
                                    List<Integer> previous = new ArrayList<>(a.k.length / 2);
                                    List<Integer> latest = new ArrayList<>(current.length / 2);
                                    for (int idx = 0; idx < a.k.length; idx += 2) {
                                        previous.add(a.k[idx]);
                                    }
                                    for (int idx = 0; idx < current.length; idx += 2) {
                                        latest.add(current[idx]);
                                    }
                                    int common = 0;
                                    for (Integer id : previous) {
                                        if (latest.contains(id)) {
                                            common++;
                                        }
                                    }
                                    int removed = previous.size() - common;
                                    int added = latest.size() - common;
                                    if (removed + added > common) {
                                        d.access$4000(a, removed + z[0] + added + z[2] + common);
                                    }
                                    return;
                                }
                                // A different first entry is reported, and the code then falls
                                // through to e().
                                d.access$4000(a, z[3]);
                            }
                        }
                        a.e();
                    }
                    return;
                default:
                    return;
            }
            // Messages 1 and 2 keep polling the cell table while a scan is running
            if (a.p == 2) {
                JSONArray array = a.h.c();
                a.h.g();
                // Once b equals the fixed score this comparison fails, so the first non-null array
                // since message 1 is kept and later ones are ignored.
                if (array != null && 1.0653532E09F > b) {
                    c = array;
                    b = 1.0653532E09F;
                }
                // Polling reschedules itself only in state 2, so it stops on its own once message
                // 5 sets state 3.
                sendEmptyMessageDelayed(2, 600L);
            }
        }
    }
}
