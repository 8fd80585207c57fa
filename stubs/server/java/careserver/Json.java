// Stand-in for the app's backend server, for runs and tests on this machine: minimal JSON reader and writer.
package careserver;

import java.util.*;

/**
 * parse: objects become LinkedHashMap&lt;String,Object&gt;, arrays ArrayList&lt;Object&gt;, integers Long
 * (Double if out of range), other numbers Double, plus String, Boolean and null.
 * Malformed text throws IllegalArgumentException. write accepts the same kinds (any Map, Collection,
 * Object[], Number, Character) and writes non-ASCII text as is.
 */
public final class Json {
    private Json() {
    }

    public static Object parse(String text) {
        Parser p = new Parser(text);
        Object v = p.value();
        p.ws();
        if (p.i != text.length()) throw p.err("trailing characters");
        return v;
    }

    public static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(value, sb);
        return sb.toString();
    }

    private static void write(Object v, StringBuilder sb) {
        if (v == null || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof String || v instanceof Character) {
            quote(v.toString(), sb);
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            sb.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : String.valueOf(v));
        } else if (v instanceof Number) {
            sb.append(v);
        } else if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                sep = ",";
                quote(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof Collection || v instanceof Object[]) {
            Collection<?> c = v instanceof Collection ? (Collection<?>) v : Arrays.asList((Object[]) v);
            String sep = "[";
            for (Object o : c) {
                sb.append(sep);
                sep = ",";
                write(o, sb);
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else {
            throw new IllegalArgumentException("not JSON-writable: " + v.getClass().getName());
        }
    }

    private static void quote(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c == '\r') sb.append("\\r");
            else if (c == '\t') sb.append("\\t");
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    private static final class Parser {
        final String s;
        int i;

        Parser(String s) {
            this.s = s;
        }

        IllegalArgumentException err(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        void ws() {
            while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
        }

        char peek() {
            if (i >= s.length()) throw err("unexpected end");
            return s.charAt(i);
        }

        char next() {
            char c = peek();
            i++;
            return c;
        }

        /** Skips whitespace; consumes c and returns true if it comes next. */
        boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        Object value() {
            ws();
            char c = peek();
            if (c == '"') return string();
            if (c == '-' || (c >= '0' && c <= '9')) return number();
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                if (eat('}')) return m;
                do {
                    ws();
                    if (peek() != '"') throw err("expected key");
                    String k = string();
                    if (!eat(':')) throw err("expected ':'");
                    m.put(k, value());
                } while (eat(','));
                if (!eat('}')) throw err("expected ',' or '}'");
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<Object>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                if (!eat(']')) throw err("expected ',' or ']'");
                return l;
            }
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            throw err("unexpected character");
        }

        String string() {
            next(); // opening quote
            StringBuilder sb = new StringBuilder();
            for (char c = next(); c != '"'; c = next()) {
                if (c < 0x20) throw err("control character in string");
                if (c != '\\') { sb.append(c); continue; }
                char e = next();
                if (e == '"' || e == '\\' || e == '/') sb.append(e);
                else if (e == 'b') sb.append('\b');
                else if (e == 'f') sb.append('\f');
                else if (e == 'n') sb.append('\n');
                else if (e == 'r') sb.append('\r');
                else if (e == 't') sb.append('\t');
                else if (e == 'u') {
                    int u = 0;
                    for (int k = 0; k < 4; k++) {
                        char h = next();
                        int d = h < 128 ? Character.digit(h, 16) : -1;
                        if (d < 0) throw err("bad \\u escape");
                        u = u * 16 + d;
                    }
                    sb.append((char) u);
                } else throw err("bad escape");
            }
            return sb.toString();
        }

        Object number() {
            int start = i;
            if (peek() == '-') i++;
            if (peek() == '0') i++;
            else digits();
            boolean integral = true;
            if (i < s.length() && s.charAt(i) == '.') { i++; digits(); integral = false; }
            if (i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                i++;
                if (peek() == '+' || peek() == '-') i++;
                digits();
                integral = false;
            }
            String t = s.substring(start, i);
            if (integral) {
                try {
                    return Long.parseLong(t);
                } catch (NumberFormatException tooBig) {
                    // falls through to Double
                }
            }
            return Double.parseDouble(t);
        }

        void digits() {
            int start = i;
            while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9') i++;
            if (i == start) throw err("expected digit");
        }
    }
}
