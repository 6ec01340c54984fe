/*
 * Quick-check grading, run by the quick-check screen with the engine idling. Each function gets the
 * adapter's whole replies (echoed command first, line ends removed, e.g. "01 0541 05 7B ") and returns
 * the grade the screen reads; a reply without the value gives "NO DATA".
 */

var NO_DATA = "NO DATA";

/* The data bytes after the mode 01 reply header (41 <pid>), or null. */
function data01(raw, pid) {
    var s = String(raw), cmd = "01 " + pid, b = [], parts, i;
    if (s.indexOf(cmd) === 0) s = s.substring(cmd.length);
    parts = s.split(/\s+/);
    for (i = 0; i < parts.length; i++) {
        if (/^[0-9A-Fa-f]{2}$/.test(parts[i])) b.push(parseInt(parts[i], 16));
    }
    for (i = 0; i + 2 < b.length; i++) {
        if (b[i] === 0x41 && b[i + 1] === parseInt(pid, 16)) return b.slice(i + 2);
    }
    return null;
}

/* Volts from AT RV ("AT RV14.1V"), else from the control module voltage (01 42), or null. */
function volts(atrv, pid42) {
    var m = /(\d+(\.\d+)?)V/.exec(String(atrv).replace(/^AT ?RV/i, "")), d;
    if (m) return parseFloat(m[1]);
    d = data01(pid42, "42");
    return d && d.length >= 2 ? (256 * d[0] + d[1]) / 1000 : null;
}

/* While idling the alternator keeps the system between 13.2 and 14.8 V: lower is not charging, higher overcharging. */
function quick_battery_detection(data, ech) {
    var v = volts(data, ech);
    if (v === null) return NO_DATA;
    return v < 13.2 ? "LOWEST" : v > 14.8 ? "HIGHEST" : "GOOD";
}

/* Coolant °C from the second coolant PID's sensor 1 (01 67), else from 01 05; null without either. */
function coolant(data, speed) {
    var d = data01(speed, "67");
    if (d && d.length >= 2 && (d[0] & 1)) return d[1] - 40;
    d = data01(data, "05");
    return d ? d[0] - 40 : null;
}

function ambient(temp) {
    var d = data01(temp, "46");
    return d ? d[0] - 40 : null;
}

/* Step 1: the coolant is not overheating (105 °C at most). */
function quick_coolant_detection_step1(data, speed, temp) {
    var c = coolant(data, speed);
    return c === null ? NO_DATA : c > 105 ? "ABNORMAL" : "NORMAL";
}

/* Step 2: the ambient sensor reads a plausible outside temperature (-40 is an open circuit). */
function quick_coolant_detection_step2(data, speed, temp) {
    var a = ambient(temp);
    return a === null ? NO_DATA : a <= -40 || a > 60 ? "ABNORMAL" : "NORMAL";
}

/*
 * Step 3: the temperature sensors agree: the coolant is not colder than the outside air (by more than
 * 5 °C), and the two coolant sensors (01 05 and 01 67) read within 5 °C of each other.
 */
function quick_coolant_detection_step3(data, speed, temp) {
    var c = coolant(data, speed), a = ambient(temp), d05 = data01(data, "05");
    if (c === null || a === null) return NO_DATA;
    if (c < a - 5) return "ABNORMAL";
    return d05 && Math.abs(d05[0] - 40 - c) > 5 ? "ABNORMAL" : "NORMAL";
}

/*
 * The throttle's opening at idle: a dirty throttle body is held further open. Absolute position
 * (01 11): up to 20 % normal, up to 30 % higher, above highest; relative position (01 45) when the
 * absolute one is missing: up to 10 %, 20 %.
 */
function quick_throttle_detection(data, speed) {
    var d = data01(data, "11"), p;
    if (d) {
        p = d[0] * 100 / 255;
        return p <= 20 ? "NORMAL" : p <= 30 ? "HIGHER" : "HIGHEST";
    }
    d = data01(speed, "45");
    if (!d) return NO_DATA;
    p = d[0] * 100 / 255;
    return p <= 10 ? "NORMAL" : p <= 20 ? "HIGHER" : "HIGHEST";
}
