/*
 * Turns an uploaded spreadsheet into an Apache POI workbook, choosing the format by file
 * extension, and reads a single cell as text. The two static methods share no state: a caller gets
 * a workbook from getWorkbook and then passes its cells to getCell.
 */
package cn.gallatec.base.util;

import java.io.IOException;
import java.util.Objects;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class ExcelUtil {
    private static final Logger log = LoggerFactory.getLogger(ExcelUtil.class);

    private static final String EXCEL_2003 = ".xls";
    private static final String EXCEL_2007 = ".xlsx";

    /**
     * 获取 workbook
     *
     * @param file excel 文件
     */
    public static Workbook getWorkbook(MultipartFile file) {
        Workbook workbook = null;
        String fileName = file.getOriginalFilename();
        // The suffix runs from the last dot, so "data.v2.xlsx" gives ".xlsx"; a name without a dot
        // yields the whole name, which matches neither format.
        String fileType = fileName.substring(Math.max(0, fileName.lastIndexOf(".")));
        try {
            // The extension match is case-sensitive. Any other suffix, or none, leaves the workbook
            // null, as does a read failure below.
            if (EXCEL_2003.equals(fileType)) {
                workbook = new HSSFWorkbook(file.getInputStream());
            } else if (EXCEL_2007.equals(fileType)) {
                workbook = new XSSFWorkbook(file.getInputStream());
            }
        } catch (IOException e) {
            log.error("find input stream is error , {}", e.getMessage(), e);
        }
        return workbook;
    }

    public static String getCell(Cell cell) {
        if (Objects.nonNull(cell)) {
            CellType cellType = cell.getCellTypeEnum();
            if (cellType == CellType.STRING) {
                return cell.getStringCellValue().trim();
            } else if (cellType == CellType.NUMERIC) {
                // The cast drops any fraction toward zero, so 3.99 gives "3" and -2.5 gives "-2".
                long numericCellValue = (long) cell.getNumericCellValue();
                return numericCellValue + "";
            }
        }
        // Reached for a null cell and for every type other than STRING and NUMERIC, such as
        // BOOLEAN, FORMULA or BLANK.
        return null;
    }

}
