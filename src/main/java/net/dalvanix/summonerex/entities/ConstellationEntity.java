/*
 * Short-lived visual entity that draws a constellation from particles three units above the point
 * it is given. The spawning constructor picks a random ConstellationType, writes its id into
 * synced entity data and builds two lists: star offsets, and StarConnection index pairs into those
 * offsets. Each m_8119_ call advances lifetime, which sets a phase (stars appear, then links, then
 * the full figure) and an opacity that fades to zero at 80. The branch where f_46443_ is true
 * rebuilds the pattern from the synced id if needed and spawns particles, while the other branch
 * removes the entity once lifetime reaches 80. Lifetime and type are saved to NBT and read back.
 */
package net.dalvanix.summonerex.entities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ConstellationEntity extends Entity {
    /**
     * Integer id of the chosen ConstellationType, kept in synced entity data; an instance without
     * its own type learns which pattern to build from it through getConstellationType. It defaults
     * to 0 in m_8097_, which fromId maps to ORION.
     */
    private static final EntityDataAccessor<Integer> CONSTELLATION_TYPE =
            SynchedEntityData.m_135353_(ConstellationEntity.class, EntityDataSerializers.f_135028_);

    private Player caster;
    /**
     * Counts m_8119_ calls from 0; it is incremented before the phase checks, so the first tick
     * sees 1, and the phase bounds 20, 40 and 65 as well as MAX_LIFETIME are all in these units.
     */
    private int lifetime = 0;
    private static final int MAX_LIFETIME = 80;
    /**
     * Only read as an on/off gate in spawnConstellationParticles: any value above 0 draws the full
     * particle set, and it never scales particle counts.
     */
    private float opacity = 0.0f;
    /**
     * Offsets from the entity's position; the list index is the star number used by StarConnection
     * and by the bright-star checks in spawnStars, so reordering entries changes both.
     */
    private List<Vec3> starPositions = new ArrayList<>();
    private List<StarConnection> connections = new ArrayList<>();
    /**
     * Null on an instance built only through the EntityType constructor until m_8119_ or m_7378_
     * fills it; m_7380_ and generateConstellationPattern both need it to be non-null.
     */
    private ConstellationType constellationType;
    private int animationPhase = 0; // 0=星星出现, 1=连线出现, 2=完全显示

    /**
     * A link between two star indices; spawnConnections skips a link whose index is at or beyond
     * the current star count instead of failing.
     */
    public static class StarConnection {
        public final int fromStar;
        public final int toStar;

        public StarConnection(int from, int to) {
            this.fromStar = from;
            this.toStar = to;
        }
    }

    /**
     * Each id is the value stored in synced data and in NBT, so ids must stay unique and unchanged
     * for a saved entity to reload with the same pattern.
     */
    public enum ConstellationType {
        ORION("猎户座", 0),
        URSA_MAJOR("大熊座", 1),
        CASSIOPEIA("仙后座", 2),
        DRACO("天龙座", 3),
        LYRA("天琴座", 4);

        private final String name;
        private final int id;

        ConstellationType(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() { return name; }
        public int getId() { return id; }

        /**
         * Linear scan over the values; an id with no match, such as 9, falls back to ORION instead
         * of throwing.
         */
        public static ConstellationType fromId(int id) {
            for (ConstellationType type : values()) {
                if (type.id == id) return type;
            }
            return ORION;
        }
    }

    public ConstellationEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public ConstellationEntity(Level level, double x, double y, double z, Player caster) {
        this(ModEntityTypes.CONSTELLATION.get(), level);
        // The entity sits three units above the given y, so the star offsets are centred there and
        // not at the passed point.
        this.m_6034_(x, y + 3, z);
        this.caster = caster;

        // 随机选择星座类型
        this.constellationType = ConstellationType.values()[level.f_46441_.m_188503_(ConstellationType.values().length)];
        // The type goes into synced data before the pattern is built, so getConstellationType
        // returns the same type as the field.
        this.f_19804_.m_135381_(CONSTELLATION_TYPE, constellationType.getId());

        // This must follow the type assignment, because switching on a null enum in
        // generateConstellationPattern throws a NullPointerException.
        generateConstellationPattern();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(CONSTELLATION_TYPE, 0);
    }

    /**
     * Clearing both lists first means a second call, for example after m_7378_ reads a saved type,
     * replaces the pattern instead of appending a duplicate set of stars.
     */
    private void generateConstellationPattern() {
        starPositions.clear();
        connections.clear();

        switch (constellationType) {
            case ORION -> generateOrion();
            case URSA_MAJOR -> generateUrsaMajor();
            case CASSIOPEIA -> generateCassiopeia();
            case DRACO -> generateDraco();
            case LYRA -> generateLyra();
        }
    }

    private void generateOrion() {
        // 猎户座星座的相对坐标和连接
        starPositions.add(new Vec3(-1.0, 1.5, 0.0));  // 肩膀 1 (Betelgeuse)
        starPositions.add(new Vec3(1.0, 1.5, 0.0));   // 肩膀 2 (Bellatrix)
        starPositions.add(new Vec3(-0.3, 0.0, 0.0));  // 腰带 1 (Alnitak)
        starPositions.add(new Vec3(0.0, 0.0, 0.0));   // 腰带 2 (Alnilam)
        starPositions.add(new Vec3(0.3, 0.0, 0.0));   // 腰带 3 (Mintaka)
        starPositions.add(new Vec3(-0.8, -1.5, 0.0)); // 脚 1 (Saiph)
        starPositions.add(new Vec3(0.8, -1.5, 0.0));  // 脚 2 (Rigel)

        // 连接星座
        connections.add(new StarConnection(0, 2));  // 肩膀1到腰带1
        // There are six links over seven stars, and star 3 only joins its two belt neighbours, so
        // the two sides of the figure meet through the belt.
        connections.add(new StarConnection(1, 4));  // 肩膀2到腰带3
        connections.add(new StarConnection(2, 3));  // 腰带1到腰带2
        connections.add(new StarConnection(3, 4));  // 腰带2到腰带3
        connections.add(new StarConnection(2, 5));  // 腰带1到脚1
        connections.add(new StarConnection(4, 6));  // 腰带3到脚2
    }

    private void generateUrsaMajor() {
        // 大熊座（斗七星）
        starPositions.add(new Vec3(-1.5, 0.0, 0.0));   // 斗柄尾
        starPositions.add(new Vec3(-1.0, 0.3, 0.0));
        starPositions.add(new Vec3(-0.5, 0.5, 0.0));
        starPositions.add(new Vec3(0.0, 0.6, 0.0));    // 斗柄
        starPositions.add(new Vec3(0.5, 0.5, 0.0));
        starPositions.add(new Vec3(1.0, 0.2, 0.0));
        starPositions.add(new Vec3(1.4, -0.1, 0.0));   // 斗柄头

        // The loop bound is the star count minus one: links 0-1 through 5-6 make one open chain
        // over the seven stars, and adding a star needs the bound raised.
        for (int i = 0; i < 6; i++) {
            connections.add(new StarConnection(i, i + 1));
        }
    }

    private void generateCassiopeia() {
        // 仙后座W形
        starPositions.add(new Vec3(-1.5, 0.0, 0.0));
        starPositions.add(new Vec3(-0.7, 1.0, 0.0));
        starPositions.add(new Vec3(0.0, 0.3, 0.0));
        starPositions.add(new Vec3(0.7, 1.2, 0.0));
        starPositions.add(new Vec3(1.5, 0.2, 0.0));

        // The same chain rule over five stars gives four links, 0-1 through 3-4.
        for (int i = 0; i < 4; i++) {
            connections.add(new StarConnection(i, i + 1));
        }
    }

    private void generateDraco() {
        // 天龙座简化形状
        starPositions.add(new Vec3(0.0, 1.5, 0.0));
        starPositions.add(new Vec3(-0.4, 1.0, 0.0));
        starPositions.add(new Vec3(-0.8, 0.5, 0.0));
        starPositions.add(new Vec3(-1.0, 0.0, 0.0));
        starPositions.add(new Vec3(-0.6, -0.5, 0.0));
        starPositions.add(new Vec3(0.0, -0.8, 0.0));
        starPositions.add(new Vec3(0.8, -0.5, 0.0));
        starPositions.add(new Vec3(1.2, 0.0, 0.0));

        // Eight stars and seven links form one open chain from index 0 to index 7.
        for (int i = 0; i < 7; i++) {
            connections.add(new StarConnection(i, i + 1));
        }
    }

    private void generateLyra() {
        // 天琴座（织女星环）
        starPositions.add(new Vec3(0.0, 1.5, 0.0));   // 织女星 Vega
        starPositions.add(new Vec3(-0.8, 0.8, 0.0));  // 天琴右星
        starPositions.add(new Vec3(0.8, 0.8, 0.0));   // 天琴左星
        starPositions.add(new Vec3(-0.6, 0.0, 0.0));  // 底部右
        starPositions.add(new Vec3(0.6, 0.0, 0.0));   // 底部左

        // Unlike the chain patterns, these five links close a loop 0-1-3-4-2-0 through every star.
        connections.add(new StarConnection(0, 1));
        connections.add(new StarConnection(0, 2));
        connections.add(new StarConnection(1, 3));
        connections.add(new StarConnection(2, 4));
        connections.add(new StarConnection(3, 4));   // 短横线
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Lifetime 1 to 19 is phase 0, 20 to 39 is phase 1, 40 to 64 is phase 2 at full opacity,
        // and from 65 on the phase stays 2 while opacity falls.
        lifetime++;

        // 动画相位控制
        if (lifetime < 20) {
            // 星星逐个出现 (0-1秒)
            animationPhase = 0;
            opacity = 1.0f;
        } else if (lifetime < 40) {
            // 显示星星，连接线逐个出现 (1-2秒)
            animationPhase = 1;
            opacity = 1.0f;
        } else if (lifetime < 65) {
            // 完全显示阶段 (2-3.25秒)
            animationPhase = 2;
            opacity = 1.0f;
        } else {
            // 淡出阶段 (3.25-4秒)
            animationPhase = 2;
            // This is a linear fade over the last 15 ticks: lifetime 65 gives 1.0, 72 gives about
            // 0.53 and 80 gives 0, at which point spawnConstellationParticles draws nothing.
            opacity = (MAX_LIFETIME - lifetime) / 15.0f;
        }

        // This branch only draws; removal happens only in the other branch.
        if (this.m_9236_().f_46443_) {
            // An instance built without the spawning constructor has no type or star lists, so it
            // reads the synced id and builds the pattern once, on its first tick here.
            if (constellationType == null) {
                constellationType = getConstellationType();
                generateConstellationPattern();
            }
            spawnConstellationParticles();
        } else {
            // Removal at lifetime 80 falls on the tick where opacity reaches 0, so the last frames
            // drawn are already faded.
            if (lifetime >= MAX_LIFETIME) {
                this.m_146870_();
            }
        }
    }

    private void spawnConstellationParticles() {
        // Skips all particle work once the fade is complete or lifetime has passed 80.
        if (opacity <= 0) return;

        // 阶段0：逐个出现星星
        if (animationPhase == 0) {
            // Integer division reveals the stars in order over 20 ticks: for ORION's seven stars,
            // lifetime 1 shows 0, lifetime 3 shows 1 and lifetime 19 shows 6, and the last star
            // first appears when phase 1 draws them all.
            int visibleStars = Math.min(starPositions.size(),
                    (lifetime) * starPositions.size() / 20);
            spawnStars(visibleStars);
        }
        // 阶段1：出现连接线
        else if (animationPhase == 1) {
            // 显示所有星星
            spawnStars(starPositions.size());

            // 逐个出现连接线
            int visibleConnections = Math.min(connections.size(),
                    (lifetime - 20) * connections.size() / 20);
            // Links follow the same scheme, shifted by 20 ticks: ORION's six links give 0 at
            // lifetime 20, 3 at lifetime 30 and 5 at lifetime 39.
            spawnConnections(visibleConnections);
        }
        // 阶段2：完全显示
        else if (animationPhase == 2) {
            // 显示所有星星和连接
            spawnStars(starPositions.size());
            // From phase 2 on, the whole figure and the ambient particles are redrawn every tick
            // until the fade ends.
            spawnConnections(connections.size());

            // 添加环境粒子
            spawnEnvironmentalEffects();
        }
    }

    private void spawnStars(int count) {
        // The count is capped by the list size, so callers may pass any value, and a count of 0 or
        // below draws nothing.
        for (int i = 0; i < Math.min(count, starPositions.size()); i++) {
            Vec3 starPos = starPositions.get(i);
            Vec3 worldPos = this.m_20182_().m_82549_(starPos);

            // 星星核心
            if (this.m_9236_().f_46441_.m_188501_() < 0.9f) {
                this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                        worldPos.f_82479_, worldPos.f_82480_, worldPos.f_82481_,
                        0, 0.01, 0);
            }

            // 星星光芒
            if (this.m_9236_().f_46441_.m_188501_() < 0.6f) {
                // On a 60% roll, four sparkles scatter around the star, each offset by a centred
                // random value scaled by 0.4 on every axis.
                for (int j = 0; j < 4; j++) {
                    double offsetX = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.4;
                    double offsetY = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.4;
                    double offsetZ = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.4;

                    this.m_9236_().m_7106_(ParticleTypes.f_175827_,
                            worldPos.f_82479_ + offsetX, worldPos.f_82480_ + offsetY, worldPos.f_82481_ + offsetZ,
                            0, 0.02, 0);
                }
            }

            // 主星脉动效果（星座的亮星）
            if (i == 0 || (constellationType == ConstellationType.ORION && (i == 3 || i == 0 || i == 1))) {
                // Bright-star extras go to star 0 of every type and, for ORION only, also to stars
                // 1 and 3.
                if (this.m_9236_().f_46441_.m_188501_() < 0.3f) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123747_,
                            worldPos.f_82479_, worldPos.f_82480_, worldPos.f_82481_,
                            0, 0, 0);
                }

                // 添加光环
                if (this.m_9236_().f_46441_.m_188501_() < 0.4f) {
                    double angle = this.m_9236_().f_46441_.m_188500_() * 2 * Math.PI;
                    // Halo particles land on a horizontal circle of radius 0.3 to 0.5 around the
                    // star, at the star's height, with one random angle per roll.
                    double radius = 0.3 + this.m_9236_().f_46441_.m_188500_() * 0.2;
                    double ringX = worldPos.f_82479_ + Math.cos(angle) * radius;
                    double ringZ = worldPos.f_82481_ + Math.sin(angle) * radius;

                    this.m_9236_().m_7106_(ParticleTypes.f_123815_,
                            ringX, worldPos.f_82480_, ringZ,
                            0, 0.01, 0);
                }
            }
        }
    }

    private void spawnConnections(int count) {
        for (int i = 0; i < Math.min(count, connections.size()); i++) {
            StarConnection connection = connections.get(i);
            // Skips any link that names a star index the current list does not hold, so a
            // mismatched pattern does not throw.
            if (connection.fromStar >= starPositions.size() ||
                    connection.toStar >= starPositions.size()) continue;

            Vec3 fromPos = this.m_20182_().m_82549_(starPositions.get(connection.fromStar));
            Vec3 toPos = this.m_20182_().m_82549_(starPositions.get(connection.toStar));

            // 沿着连接线生成粒子
            int lineParticles = 12;
            // The inclusive bound gives 13 sample points from progress 0 to 1 in twelfths, so both
            // end stars also get line particles; j = 6 lands at the midpoint.
            for (int j = 0; j <= lineParticles; j++) {
                double progress = (double) j / lineParticles;
                Vec3 linePos = fromPos.m_165921_(toPos, progress);

                // 线条粒子
                if (this.m_9236_().f_46441_.m_188501_() < 0.7f) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123809_,
                            linePos.f_82479_, linePos.f_82480_, linePos.f_82481_,
                            (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.02,
                            0.01,
                            (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.02);
                }

                // 闪烁效果
                if (j % 3 == 0 && this.m_9236_().f_46441_.m_188501_() < 0.5f) {
                    // Twinkles are limited to j = 0, 3, 6, 9 and 12, five points per link, each on
                    // a 50% roll.
                    this.m_9236_().m_7106_(ParticleTypes.f_123771_,
                            linePos.f_82479_, linePos.f_82480_, linePos.f_82481_,
                            0, 0.005, 0);
                }
            }
        }
    }

    private void spawnEnvironmentalEffects() {
        // 星尘效果
        if (this.m_9236_().f_46441_.m_188501_() < 0.3f) {
            double radius = 2.5;
            double angle = this.m_9236_().f_46441_.m_188500_() * 2 * Math.PI;
            // Stardust lands up to 2.5 units out horizontally from the entity at a random angle,
            // and up to 1.5 above or below it.
            double distance = this.m_9236_().f_46441_.m_188500_() * radius;

            double x = this.m_20185_() + Math.cos(angle) * distance;
            double y = this.m_20186_() + (this.m_9236_().f_46441_.m_188500_() - 0.5) * 3;
            double z = this.m_20189_() + Math.sin(angle) * distance;

            this.m_9236_().m_7106_(ParticleTypes.f_123815_,
                    x, y, z,
                    (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.03,
                    0.02,
                    (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.03);
        }

        // 魔法光环
        if (this.m_9236_().f_46441_.m_188501_() < 0.4f) {
            // The angle comes from lifetime, not from a stored counter, so at lifetime 60 the glow
            // sits half a turn, or π radians, around the entity.
            double spiralAngle = lifetime * 3.0 * Math.PI / 180; // 每帧旋转3度
            // The radius swings between 1.5 and 2.1 with the sine of lifetime × 0.1, and spiralY
            // bobs by up to 0.5 on a slower period.
            double spiralRadius = 1.8 + Math.sin(lifetime * 0.1) * 0.3;

            double spiralX = this.m_20185_() + Math.cos(spiralAngle) * spiralRadius;
            double spiralZ = this.m_20189_() + Math.sin(spiralAngle) * spiralRadius;
            double spiralY = this.m_20186_() + Math.sin(lifetime * 0.05) * 0.5;

            this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    spiralX, spiralY, spiralZ,
                    0, 0.02, 0);
        }

        // 中心能量核心
        if (this.m_9236_().f_46441_.m_188501_() < 0.1f) {
            Vec3 center = this.m_20182_();
            this.m_9236_().m_7106_(ParticleTypes.f_123812_,
                    center.f_82479_, center.f_82480_, center.f_82481_,
                    0, 0, 0);
        }
    }

    public ConstellationType getConstellationType() {
        // Reads the synced integer, so it works on instances whose constellationType field is
        // still null; unknown ids come back as ORION.
        return ConstellationType.fromId(this.f_19804_.m_135370_(CONSTELLATION_TYPE));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Restoring lifetime lets a reloaded entity resume its phase and fade, so it still
        // disappears at 80 instead of starting its 80 ticks over.
        this.lifetime = tag.m_128451_("Lifetime");
        this.constellationType = ConstellationType.fromId(tag.m_128451_("ConstellationType"));
        this.f_19804_.m_135381_(CONSTELLATION_TYPE, constellationType.getId());
        // The saved type is written back into synced data before the lists are rebuilt, which
        // keeps the field, the synced id and the pattern in agreement.
        generateConstellationPattern();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // These keys must match the ones read in m_7378_, and writing needs constellationType to
        // be non-null.
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128405_("ConstellationType", this.constellationType.getId());
    }
}
