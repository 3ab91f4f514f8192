/*
 * Adds no fields of its own; it is BaseRepsonseDTO under a separate type name.
 */
package com.alravio.xdpay.jsondto;

public class DimensionOrderResultQueryResponseDTO extends BaseRepsonseDTO {

}
