// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public AABB m_82400_(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /**
     * Points on the max faces count as inside here, while Minecraft's contains leaves out the max
     * edges.
     */
    public boolean contains(Vec3 v) {
        return v.f_82479_ >= minX && v.f_82479_ <= maxX && v.f_82480_ >= minY && v.f_82480_ <= maxY && v.f_82481_ >= minZ && v.f_82481_ <= maxZ;
    }

    /** Where the segment from a to b first enters this box (slab method), if it does. */
    public Optional<Vec3> clip(Vec3 a, Vec3 b) {
        double[] from = {a.f_82479_, a.f_82480_, a.f_82481_};
        double[] d = {b.f_82479_ - a.f_82479_, b.f_82480_ - a.f_82480_, b.f_82481_ - a.f_82481_};
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (from[i] < lo[i] || from[i] > hi[i]) return Optional.empty();
            } else {
                double t1 = (lo[i] - from[i]) / d[i], t2 = (hi[i] - from[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return Optional.empty();
            }
        }
        return Optional.of(a.m_165921_(b, tMin));
    }
}
