/*
 * Holds SQL keyword and operator fragments for building query strings by concatenation. Most are
 * padded with a space on each side, so joining two of them never runs words together. Joining also
 * leaves doubled spaces, which SQL ignores.
 */
package peace.org.db.contract;

public class SqlConstants {
    public static final String LEFT_PAREN = " ( ";

    public static final String RIGHT_PAREN = " ) ";

    public static final String GROUP_BY = " group by ";

    public static final String COUNT_ONE = " count(1) ";

    public static final String LIMIT = " limit ";

    public static final String HAVING = " having ";

    public static final int DEFAULT_LIMIT = 1047552;

    public static final String COMMA = " , ";

    public static final String STAR = " * ";

    public static final String LIKE = " like ";

    /**
     * Unlike ASSIGN, this has no padding, so the caller must supply any spaces around it.
     */
    public static final String EQUALS = "=";

    public static final String NOT_EQUALS = " <> ";

    public static final String GREATER = " > ";

    public static final String GREATER_EQUAL = " >= ";

    public static final String LESS = " < ";

    public static final String LESS_EQUAL = " <= ";

    public static final String ORDER_BY = " order by ";

    public static final String ASC = " asc ";

    public static final String DESC = " desc ";

    public static final String PLACEHOLDER = " ? ";

    public static final String UPDATE = " update ";

    public static final String SET = " set ";

    public static final String ASSIGN = " = ";

    public static final String PLUS = " + ";

    public static final String WHERE = " where ";

    public static final String SELECT = " select ";

    public static final String FROM = " from ";

    public static final String KW_IN = " in ";

    public static final String KW_NOT_IN = " not in ";

    public static final String KW_EXISTS = " exists ";

    public static final String KW_NOT_EXISTS = " not exists ";

    public static final String AND = " and ";

    public static final String OR = " or ";

    public static final String DELETE = " delete ";

    /**
     * Has two bind placeholders. In SQLite "limit a,b" takes the offset first and then the row
     * count.
     */
    public static final String LIMIT_PARAMS = " limit ?,?";

    public static final String DISTINCT = " distinct ";

    public static final String UNION_ALL = " union all ";

    public static final String UNION = " union ";

    public static final String LEFT_JOIN = " left join ";

    public static final String ON = " on ";

    public static final String IS_NOT_NULL = " is not null ";

    public static final String IS_NULL = " is null ";

    public static final String CURDATE = " curdate() ";

    public static final String IFNULL = " ifnull ";

    public static final String REGEXP = " REGEXP ";
}
