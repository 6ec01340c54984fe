/*
 * Supported mode 01 PIDs from all eight support bitmaps at once (SAE J1979 PIDs 00, 20 ... E0).
 * export_01_pid_sets_all([{"set": "00", "input": "01 0041 00 BE 1F A8 13 "}, ...]) returns the JSON
 * list of every PID the replies mark, e.g. ["0101","0103",...]; a reply without data adds nothing.
 */
function export_01_pid_sets_all(sets) {
    var pids = [];
    for (var s = 0; s < sets.length; s++) {
        var base = parseInt(sets[s].set, 16);
        var text = String(sets[s].input);
        var at = text.indexOf("41 " + sets[s].set + " ", 2);
        if (at < 0) continue;
        var bytes = text.substring(at + 6).split(/\s+/);
        for (var i = 0; i < 32; i++) {
            if (parseInt(bytes[i >> 3], 16) & (0x80 >> (i & 7))) {
                pids.push("01" + ("0" + (base + i + 1).toString(16).toUpperCase()).slice(-2));
            }
        }
    }
    return JSON.stringify(pids);
}
