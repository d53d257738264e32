/*
 * Converts an ordered map from property names to order enums into a Spring Data Sort, or null when
 * there is nothing to sort by.
 */
package cn.gallatec.base.helper;

import cn.gallatec.base.enums.BaseOrderEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.util.CollectionUtils;

public class SortHelper {

    /**
     * Entries keep insertion order, so the first key is the primary sort. Only ASC gives
     * ascending, and any other value, null included, gives descending. For example, {name: ASC,
     * id: null} sorts by name ascending, then by id descending.
     */
    public static Sort sortMap2Sort(LinkedHashMap<String, BaseOrderEnum> sortMap) {

        if (CollectionUtils.isEmpty(sortMap)) {
            return null;
        }

        List<Sort.Order> sorts = new ArrayList<>();
        sortMap.forEach((prop, order) -> {
            if (BaseOrderEnum.ASC.equals(order)) {
                sorts.add(new Sort.Order(Sort.Direction.ASC, prop));
            } else {
                sorts.add(new Sort.Order(Sort.Direction.DESC, prop));
            }
        });
        return Sort.by(sorts);

    }
}
