/*
 * Tests the update, paged find, findFirst, count and exists methods of the repository base through
 * DeviceRepository. Devices carry nanoTime codes, so each test matches only its own rows.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.gallatec.base.entity.Device;
import cn.gallatec.base.repository.DeviceRepository;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

/**
 * The repository base that every repository runs on.
 */
class ProjectJpaRepositoryTest extends ApiTest {

    @Autowired
    DeviceRepository deviceRepository;

    /**
     * Status 0 is set as well, so a sample built here also matches on status, while a null name is
     * left out of the match.
     */
    Device device(String code, String name) {
        Device device = new Device();
        device.setDeviceCode(code);
        device.setName(name);
        device.setStatus(0);
        return device;
    }

    @Test
    void updateCopiesNonNullFieldsUnlessUpdateNull() {
        Device stored = deviceRepository.save(device("U" + System.nanoTime(), "before"));
        Device change = new Device();
        change.setId(stored.getId());
        change.setName("after");
        // The change holds only id and name, and update copies its non-null fields onto the stored
        // row. Passing true copies the null deviceCode too, and an id with no row gives null.
        Device updated = deviceRepository.update(change);
        assertEquals(stored.getDeviceCode(), updated.getDeviceCode());
        assertEquals("after", deviceRepository.find(stored.getId()).getName());
        assertNull(deviceRepository.update(change, true).getDeviceCode());
        change.setId(0L);
        assertNull(deviceRepository.update(change));
    }

    @Test
    void findPagesByOffsetAndSort() {
        String code = "P" + System.nanoTime();
        deviceRepository.save(List.of(device(code, "a"), device(code, "b"), device(code, "c")));
        Device sample = device(code, null);
        Sort byName = Sort.by(Sort.Direction.DESC, "name");
        // The second argument is a row offset, not a page: names sorted descending are c, b, a, so
        // skipping 1 and taking 2 leaves b, a.
        assertEquals(List.of("b", "a"), deviceRepository.find(sample, 1L, 2, byName).stream().map(Device::getName).collect(Collectors.toList()));
        assertEquals("c", deviceRepository.findFirst(sample, byName).getName());
        assertEquals(3, deviceRepository.count(sample));
        assertTrue(deviceRepository.exists(sample));
        // findFirst gives null when nothing matches.
        assertNull(deviceRepository.findFirst(device("none" + code, null)));
    }
}
