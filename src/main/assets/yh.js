/*
 * Fuel consumption of a petrol car from its OBD readings, in three models; the app picks the one the car's
 * readings allow:
 *   A  mass air flow (01 10, g/s)
 *   B  absolute load (01 43, %) and the displacement: air = load * 1.184 g/l * displacement * rpm / 120
 *   C  manifold pressure (01 0B, kPa) and intake air (01 0F, degrees C), by speed density:
 *      air = rpm / 120 * pressure * displacement * 0.85 (volumetric efficiency) * 28.97 g/mol / (8.314 * kelvin)
 * Fuel = air / 14.7 (air-fuel ratio), at 737 g a litre.
 *
 * Model<X>_Instructions() lists the commands read each round: engine speed first, road speed second. The other
 * functions get the displacement in litres (pl) and the values read, as text in the same order ("NO DATA"
 * where the car gave none):
 *   Model<X>_InstantGasCons(pl, ...)        litres an hour standing, litres a 100 km moving
 *   Model<X>_Sampling(state, pl, time, ...) the run so far after this round (time in ms), as JSON text
 *   Model<X>_AverageGasCons(state, pl, ...) JSON text {"totalgas": litres used, "averagegas": litres a 100 km}
 * The run's fuel and distance grow by the rate of each round times the time until the next one.
 */

function value(v) {
    var x = parseFloat(v);
    return isNaN(x) ? 0 : x;
}

/* Litres an hour of fuel for this much air (g/s). */
function litresPerHour(air) {
    return air * 3600 / (14.7 * 737);
}

function airA(pl, rpm, speed, maf) {
    return value(maf);
}

function airB(pl, rpm, speed, load) {
    return value(load) / 100 * 1.184 * value(pl) * value(rpm) / 120;
}

function airC(pl, rpm, speed, map, iat) {
    return value(rpm) / 120 * value(map) * value(pl) * 0.85 * 28.97 / (8.314 * (value(iat) + 273.15));
}

function instant(flow, speed) {
    var v = value(speed);
    return (v > 0 ? flow / v * 100 : flow).toFixed(2);
}

/* state: {"time": ms of the last round, "flow": its l/h, "speed": its km/h, "fuel": litres, "km": distance}. */
function sample(state, time, flow, speed) {
    var s = state ? JSON.parse(state) : {time: 0, flow: 0, speed: 0, fuel: 0, km: 0};
    var t = value(time);
    if (s.time > 0 && t > s.time) {
        s.fuel += s.flow * (t - s.time) / 3600000;
        s.km += s.speed * (t - s.time) / 3600000;
    }
    s.time = t;
    s.flow = flow;
    s.speed = value(speed);
    return JSON.stringify(s);
}

function average(state) {
    var s = state ? JSON.parse(state) : {fuel: 0, km: 0};
    return JSON.stringify({totalgas: s.fuel.toFixed(3), averagegas: (s.km > 0 ? s.fuel / s.km * 100 : 0).toFixed(2)});
}

function ModelA_Instructions() { return ["01 0C", "01 0D", "01 10"]; }
function ModelA_InstantGasCons(pl, rpm, speed, maf) { return instant(litresPerHour(airA(pl, rpm, speed, maf)), speed); }
function ModelA_Sampling(state, pl, time, rpm, speed, maf) { return sample(state, time, litresPerHour(airA(pl, rpm, speed, maf)), speed); }
function ModelA_AverageGasCons(state, pl, rpm, speed, maf) { return average(state); }

function ModelB_Instructions() { return ["01 0C", "01 0D", "01 43"]; }
function ModelB_InstantGasCons(pl, rpm, speed, load) { return instant(litresPerHour(airB(pl, rpm, speed, load)), speed); }
function ModelB_Sampling(state, pl, time, rpm, speed, load) { return sample(state, time, litresPerHour(airB(pl, rpm, speed, load)), speed); }
function ModelB_AverageGasCons(state, pl, rpm, speed, load) { return average(state); }

function ModelC_Instructions() { return ["01 0C", "01 0D", "01 0B", "01 0F"]; }
function ModelC_InstantGasCons(pl, rpm, speed, map, iat) { return instant(litresPerHour(airC(pl, rpm, speed, map, iat)), speed); }
function ModelC_Sampling(state, pl, time, rpm, speed, map, iat) { return sample(state, time, litresPerHour(airC(pl, rpm, speed, map, iat)), speed); }
function ModelC_AverageGasCons(state, pl, rpm, speed, map, iat) { return average(state); }
