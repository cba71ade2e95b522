/*
 * Holds three world-wide on/off flags as saved data. get returns the one instance kept under a
 * fixed name in the server level's storage, creating it with every flag off on first use. load and
 * save copy the flags to and from a tag under matching keys. syncData marks the data dirty, and it
 * must follow any flag change for that change to be saved.
 */
package ds.katto.deathspectator;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

public class DeathspectatorVariables {

    public static class MapVariables extends SavedData {
        public boolean deathSpectatorEnabled;
        public boolean deathSpectatorMessage;
        public boolean deathSpectatorDrop;

        public static MapVariables load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
            MapVariables data = new MapVariables();
            // A key missing from the tag reads as false, so absent flags load as off.
            data.deathSpectatorEnabled = tag.getBoolean("deathSpectatorEnabled");
            data.deathSpectatorMessage = tag.getBoolean("deathSpectatorMessage");
            data.deathSpectatorDrop = tag.getBoolean("deathSpectatorDrop");
            return data;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookupProvider) {
            tag.putBoolean("deathSpectatorEnabled", deathSpectatorEnabled);
            tag.putBoolean("deathSpectatorMessage", deathSpectatorMessage);
            tag.putBoolean("deathSpectatorDrop", deathSpectatorDrop);
            return tag;
        }

        public void syncData(LevelAccessor world) {
            this.setDirty();
        }

        public static MapVariables get(LevelAccessor world) {
            // The cast needs a server-side level; every later call with the same level returns
            // this same instance, so all callers share one set of flags.
            return ((ServerLevel) world).getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(MapVariables::new, MapVariables::load), "deathspectator_mapvars");
        }
    }
}
