package com.galrinia.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.function.Function;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class CalcUtil {

    private static final BigDecimal CEM = new BigDecimal("100.00");

    /**
     * Dada uma porcentagem, retorna o valor em reais dado o total
     *
     * @param percentual percentual a ser obtido
     * @param valor valor total sobre o qual o percentual será aplicado
     * @return valor em reais do percentual
     */
    public static BigDecimal getValor( BigDecimal percentual, BigDecimal valor ) {

        // Negative inputs give zero. For example, 15 percent of 200 is 0.15 × 200 = 30. DECIMAL32
        // keeps 7 significant digits in the division.
        if( percentual.compareTo(BigDecimal.ZERO) == -1 || valor.compareTo(BigDecimal.ZERO) == -1 )
            return BigDecimal.ZERO;

        return percentual.divide(CEM, MathContext.DECIMAL32).multiply(valor);
    }

    /**
     * Dado um valor, retorna o percentual dele sobre o total.
     *
     * @param part valor para o qual o percentual será calculado
     * @param total valor total
     * @return valor em porcentagem do do total
     */
    public static BigDecimal getPercentual( BigDecimal part, BigDecimal total ) {
        // A zero or negative total gives zero, which avoids dividing by zero. For example, 25 of
        // 200 gives 12.50.
        if( BigDecimal.ZERO.compareTo( total ) >= 0 )
            return BigDecimal.ZERO;

        return part.divide( total, MathContext.DECIMAL32 ).multiply( CEM ).setScale( 2, RoundingMode.HALF_DOWN );
    }

    /**
     * Dado o valor da venda e o valor do custo, retorna a margem de lucro
     * do produto.
     *
     * @param venda valor de venda do produto
     * @param custo valor de custo do produto
     * @return margem de lucro do produto
     */
    public static BigDecimal getMargemLucro(BigDecimal venda, BigDecimal custo ) {
        // This is a markup over cost: sale 150 and cost 100 give 15000 / 100 - 100 = 50. The scale
        // follows venda × 100.
        if ( venda.compareTo( BigDecimal.ZERO ) <= 0 || custo.compareTo( BigDecimal.ZERO ) <= 0 )
            return BigDecimal.ZERO;

        return venda.multiply( CEM ).divide( custo, RoundingMode.HALF_DOWN ).subtract( CEM );
    }

    /**
     * Dado o valor de custo e uma margem de lucro, retorna o valor
     * de venda do produto.
     *
     * @param custo valor de custo do produto
     * @param margem margem de lucro desejada em porcentagem
     * @return valor de venda do produto
     */
    public static BigDecimal getValorVenda( BigDecimal custo, BigDecimal margem ) {
        // Cost 100.00 and margin 50 give 5000.00 / 100 + 100.00 = 150.00. The scale follows custo
        // × margem.
        return custo.multiply( margem ).divide( CEM, RoundingMode.HALF_DOWN ).add( custo );
    }

    public static String getPorcentagem(BigDecimal valorAtual, BigDecimal valorTotal) {
        if( valorTotal.compareTo(BigDecimal.ZERO) <= 0 )
            return new DecimalFormat("#,##0").format( BigDecimal.ZERO ) + "%";

        // Rounded to the scale of valorAtual × 100 and then shown without decimals: 1 of 3 gives
        // "33%".
        BigDecimal x = valorAtual.multiply(CEM).divide(valorTotal, RoundingMode.HALF_DOWN);

        return new DecimalFormat("#,##0").format( x ) + "%";
    }
    /**
     * Retorna o valor percentual
     *
     * Exemplo:   Total = 3           O total é 100%
     *            Atual = 1           Você tem 1, então essa parte é 33.33%
     *
     * @param valorAtual Valor Atual
     * @param valorTotal Valor total
     * @return percentual (BigDecimal)
     */
    public static BigDecimal getRegraDe3(BigDecimal valorAtual, BigDecimal valorTotal) {
        if( valorTotal.compareTo(BigDecimal.ZERO) <= 0 )
            return BigDecimal.ZERO;

        // The result's scale is the scale of valorAtual plus 2: 1 of 3 gives 100.00 / 3 = 33.33.
        return valorAtual.multiply(CEM).divide(valorTotal, RoundingMode.HALF_DOWN);
    }

    public static BigDecimal getRegraDe3(BigDecimal valorA, BigDecimal valorB, BigDecimal valorC) {
        // A is to B as C is to the result: A=2, B=10, C=3 gives 15.00. A zero valorA throws
        // ArithmeticException.
        return valorC.multiply(valorB).divide(valorA, 2, RoundingMode.HALF_DOWN); // Regra de 3
    }

    /**
     * Dado o valor de um desconto/acrescimo e de um total, retorna se esse desconto/acrescimo é maior ou não que um limite em percentual
     * @param desconto valor do desconto/acrescimo
     * @param total valor total
     * @param limite Limite permitido em percentual
     * @return true se estiver acima do limite ou false se estiver abaixo
     */
    public static boolean isPassaLimiteDesconto( BigDecimal desconto, BigDecimal total, BigDecimal limite ) {
        // The comparison uses the two-decimal percentage, and a value exactly at the limit does
        // not count as exceeding it.
        BigDecimal percentual = getPercentual( desconto, total );
        System.out.println("Desconto (%): " + percentual);
        System.out.println("Limite (%): " + limite);
        return percentual.compareTo( limite ) == 1;
    }

    /**
     * 5.00 strips to 5 (scale 0) and 500 to 5E+2 (scale -2), so both are true; 5.10 is false.
     */
    public static boolean isBigDecimalInteger(BigDecimal number) {
        BigDecimal strippedNumber = number.stripTrailingZeros();
        int scale = strippedNumber.scale();
        return (scale <= 0);
    }


    /**
     * Prorates valorAplicado over the rows by each row's share of vlrSubTotal, flooring to cents;
     * the last row absorbs any shortfall. For example, 10.00 over rows of 1 and 2 with subtotal 3
     * gives 3.33 and 6.66 + 0.01 = 6.67.
     */
    public static void atualizarRateio(JTable jTable, BigDecimal vlrSubTotal, JTextField jlValorAplicado, String colunaValor, String colunaTotal) {
        BigDecimal valorAplicado = FormatterUtil.currency(jlValorAplicado.getText());
        int totalLinhas = jTable.getRowCount();
        int ultimaLinha = jTable.getRowCount()-1;


        // Zero clears the column; a negative value leaves the table untouched.
        if(valorAplicado.compareTo(BigDecimal.ZERO) == 0){
            for(int i = 0; i<totalLinhas; i++){
                jTable.setValueAt(FormatterUtil.currency(BigDecimal.ZERO), i, getColumn(jTable,colunaValor));
            }
        }
        else if(valorAplicado.compareTo(BigDecimal.ZERO) > 0){
            BigDecimal somaRateio = BigDecimal.ZERO;
            for(int i = 0; i < totalLinhas; i++){
                if(i == (ultimaLinha)){
                    BigDecimal valor =  FormatterUtil.currency( String.valueOf(jTable.getValueAt(i, getColumn(jTable, colunaTotal))) );
                    BigDecimal vlrDesc = (valor.multiply(valorAplicado)).divide(vlrSubTotal,2, RoundingMode.FLOOR);
                    somaRateio = somaRateio.add(vlrDesc);
                    if(valorAplicado.compareTo(somaRateio) == 1){
                        BigDecimal sobra = valorAplicado.subtract(somaRateio);
                        vlrDesc = vlrDesc.add(sobra);
                        somaRateio = somaRateio.add(sobra);
                    }
                    jTable.setValueAt(FormatterUtil.currency(vlrDesc), i, getColumn(jTable, colunaValor));
                }else{
                    BigDecimal valor = FormatterUtil.currency( String.valueOf(jTable.getValueAt(i, getColumn(jTable, colunaTotal))) );
                    BigDecimal vlrDesc = (valor.multiply(valorAplicado)).divide(vlrSubTotal,2, RoundingMode.FLOOR);
                    somaRateio = somaRateio.add(vlrDesc);
                    jTable.setValueAt(FormatterUtil.currency(vlrDesc), i, getColumn(jTable, colunaValor));
                }
            }
            // The field is rewritten with the sum actually distributed.
            jlValorAplicado.setText(FormatterUtil.currency(somaRateio, FormatterUtil.DFD));
        }
    }

    /**
     * Returns -1 when no column has that name.
     */
    private static int getColumn(JTable jTable, String name) {
        int column = -1;
        try {
            column = jTable.getColumnModel().getColumnIndex(name);
        }catch (Exception e){
            //Nenhuma ação
        }
        return column;
    }


    /**
     * Same proration as atualizarRateio, but by column index and with a caller-supplied parser. A
     * zero subtotal throws ArithmeticException.
     */
    public static void updateTableValues(String type, JLabel subtotalLabel, JLabel valueLabel, JTable table, Function<String, BigDecimal> formatter, int totalColumnIndex, int valueColumnIndex) {
        BigDecimal subtotal = formatter.apply(subtotalLabel.getText());
        BigDecimal valueChange = formatter.apply(valueLabel.getText());
        int rowCount = table.getRowCount();
        int lastRow = rowCount - 1;

        BigDecimal sumChange = BigDecimal.ZERO;

        for (int i = 0; i < rowCount; i++) {
            BigDecimal rowTotal = formatter.apply(String.valueOf(table.getValueAt(i, totalColumnIndex)));
            BigDecimal calculatedChange = rowTotal.multiply(valueChange).divide(subtotal, 2, RoundingMode.FLOOR);

            sumChange = sumChange.add(calculatedChange);

            // Only a shortfall is corrected; an excess is left in place.
            if (i == lastRow && valueChange.compareTo(sumChange) == 1) {
                BigDecimal difference = valueChange.subtract(sumChange);
                calculatedChange = calculatedChange.add(difference);
                sumChange = sumChange.add(difference);
            }

            table.setValueAt(formatter.apply(calculatedChange.toPlainString()), i, valueColumnIndex);
        }

        valueLabel.setText(formatter.apply(sumChange.toPlainString()).toPlainString());
    }
}
