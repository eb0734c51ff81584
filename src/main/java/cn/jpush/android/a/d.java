/*
 * Base class for one round of collecting readings from the helpers h, s and i, which ends in the
 * subclass hook d(). f() runs once until g() clears the y guard, fills v, A and z according to b.c
 * checks on entries of the table B, and then calls d(). e() requests a cell location update and a
 * Wi-Fi scan and moves p from 1 to 2. The handler l and the receiver n then follow the scan,
 * storing the final cell array through a(JSONArray) and the other array in A.
 */
package cn.jpush.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.util.ac;

import java.util.Date;

import org.json.JSONArray;

public abstract class d {
    /**
     * String table filled by the static block; entries are passed to b.c checks, and entry 3 is
     * the default tag.
     */
    private static final String[] B;
    /**
     * Delay in milliseconds before handler message 10 retries when g and h.a() differ; the static
     * block sets it to 15000.
     */
    public static int b_3;
    /**
     * When true, fast mode in e() sets r and waits for the receiver instead of scheduling message
     * 5 after 8000 ms; the static block sets it true.
     */
    public static boolean c;
    static boolean f;
    JSONArray A;
    protected boolean d;
    int g;
    int[] k;
    f l;
    boolean m;
    long o;
    /**
     * Round state: message 10 acts only at 1, e() moves 1 to 2, and message 5 at 2 ends the round
     * by setting 3.
     */
    int p;
    boolean r;
    private int t;
    private JSONArray v;
    private boolean w;
    private String z;
    private boolean e = false;
    private boolean q = false;
    private final Date u = new Date();
    /**
     * When true, the receiver n follows the scan inside the round; when false, the receiver runs
     * its own scan branch and calls d().
     */
    boolean x = false;
    private boolean y = false;
    /**
     * Receiver bound to this instance; e.onReceive unregisters it once its own scan result is
     * read.
     */
    final BroadcastReceiver n = new e(this);
    Context j;
    b h;
    j s;
    private g i;
    public String a;

    static {
        // XOR-decodes the string table
        String[] table = new String[5];
        String encoded = "";
        int stage = -1;
        String[] result = table;
        int index = 0;
        // Each character is XORed with one of five keys chosen by its position modulo 5, and the
        // stage switch below stores the result.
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
                                key = 90;
                                break;
                            case 1:
                                key = 55;
                                break;
                            case 2:
                                key = 50;
                                break;
                            case 3:
                                key = 37;
                                break;
                            default:
                                key = 107;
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
                    // Stages run in the order default, 0, 1, 2, 3 and fill table slots 0 through
                    // 4; stage 3 publishes the table as B and sets the static defaults.
                    switch (stage) {
                        case 0:
                            table[index] = value;
                            encoded = "";
                            index = 2;
                            table = result;
                            stage = 1;
                            continue decode;
                        case 1:
                            table[index] = value;
                            encoded = "";
                            index = 3;
                            table = result;
                            stage = 2;
                            continue decode;
                        case 2:
                            table[index] = value;
                            index = 4;
                            table = result;
                            encoded = "";
                            stage = 3;
                            continue decode;
                        case 3:
                            table[index] = value;
                            B = result;
                            b_3 = 15000;
                            c = true;
                            f = false;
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

    private d(Context context) {
        // Only j holds the application context, while the helpers h, s and i receive the context
        // exactly as it was passed.
        j = context.getApplicationContext();
        h = new b(context);
        s = new j(context);
        i = new g(context);
    }

    private d(Context context, String tag) {
        this(context);
        if (tag != null && !"".equals(tag)) {
            this.a = tag;
        } else {
            this.a = B[3];
        }
    }

    private d(Context context, String tag, boolean running) {
        this(context, tag);
        this.x = running;
    }

    public d(Context context, String tag, boolean running, boolean fastMode) {
        this(context, tag, running);
        e = fastMode;
    }

    static int access$3700(d target, int value) {
        target.p = 3;
        return 3;
    }

    static void access$4000(d target, Object message) {
        if (f) {
            message.toString();
            ac.b();
            Toast.makeText(target.j, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when b.c passes for entries 0, 2, 4 and 1 of B; the && chain stops at the first
     * failure.
     */
    private static boolean a(Context context) {
        return cn.jpush.android.util.b.c(context, B[0]) && cn.jpush.android.util.b.c(context, B[2])
                && cn.jpush.android.util.b.c(context, B[4]) && cn.jpush.android.util.b.c(context, B[1]);
    }

    static boolean access$4100(d target, Context context) {
        return a(context);
    }

    static boolean access$4200(d target, boolean value) {
        target.m = false;
        return false;
    }

    public final String a() {
        String value = i.d();
        return value == null ? "" : value;
    }

    public final void a(JSONArray array) {
        this.v = array;
    }

    /**
     * Returns null when the b.c check on entry 0 fails; otherwise returns h.b() when h.e() is
     * true, and the cached v set by f() or a(JSONArray) when it is not.
     */
    public final JSONArray b() {
        return !cn.jpush.android.util.b.c(j, B[0]) ? null : h.e() ? h.b() : v;
    }

    public final void b(JSONArray array) {
        A = array;
    }

    public final JSONArray c() {
        return A;
    }

    public abstract void d();

    public final void e() {
        if (p == 1) {
            CellLocation.requestLocationUpdate();
            p = 2;
            l.sendEmptyMessage(1);
            if (s.b().isWifiEnabled()) {
                s.b().startScan();
                r = false;
            } else if (!e) {
                l.sendEmptyMessageDelayed(5, 0L);
            } else {
                // In fast mode, o marks the start time; with c false, message 5 fires after 8000
                // ms, and with c true, the receiver ends the round instead.
                o = System.currentTimeMillis();
                if (!c) {
                    l.sendEmptyMessageDelayed(5, 8000L);
                } else {
                    r = true;
                }
            }
        }
    }

    public final void f() {
        if (!y) {
            y = true;
            // Clearing x sends the receiver n into its standalone branch, and it lets d() be
            // called below unless q is set.
            e = false;
            x = false;
            if (cn.jpush.android.util.b.c(j, B[0])) {
                v = h.c();
            } else {
                ac.d();
                v = null;
            }
            if (!cn.jpush.android.util.b.c(j, B[2])) {
                ac.d();
                A = null;
            } else if (!a(j) && !cn.jpush.android.util.b.w(j)) {
                A = null;
            } else {
                w = s.a();
                if (!w) {
                    A = null;
                } else {
                    A = s.c();
                }
            }
            if (!cn.jpush.android.util.b.c(j, B[1])) {
                ac.d();
                z = "";
            } else if (i.a()) {
                i.b();
                // z takes i.d() only when the value is non-empty and i.e() is under 30000 ms old,
                // so a reading from 12000 ms ago qualifies and one from 31000 ms ago does not;
                // otherwise z keeps its earlier value.
                if (!"".equals(i.d()) && i.d() != null && System.currentTimeMillis() - i.e() < 30000L) {
                    t = 0;
                    z = i.d();
                }
            } else {
                z = "";
            }
            if (!q && !x) {
                d();
            }
        }
    }

    /**
     * Clears the y guard so f() can start a new round, and calls i.c() when the entry 1 check
     * passes and i.a() is true.
     */
    public final void g() {
        y = false;
        if (cn.jpush.android.util.b.c(j, B[1]) && i.a()) {
            i.c();
        }
    }
}
