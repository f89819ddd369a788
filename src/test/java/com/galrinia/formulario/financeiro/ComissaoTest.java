/*
 * Checks the commission of each seller on the commission-payment screen against seeded data. The
 * data holds two sellers linked to employees with rates 0.05 and 0.10, a third seller with no
 * employee, one product, and three sales, one of them cancelled. processar selects a seller by id,
 * presses process, waits for the report window, and joins the three total labels to the text of
 * the printed report, so one string covers both screen and report. fecharRelatorio closes that
 * report before the next seller. The last steps check the two refusals by the text of their
 * message windows.
 */
package com.galrinia.formulario.financeiro;

import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.modelo.Usuario;

import java.awt.Window;

import javax.swing.JComboBox;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * Commission payment by seller from the menu: two sellers with their own rates sell in the same
 * period; the commission of each counts only that seller's closed sales, on the screen and on the
 * commission statement it shows (the seller, the rate, the totals and the items, not the seller's
 * password), and a seller without an employee record or a period without a start date is refused.
 */
public class ComissaoTest {

    private static final String BANCO = "galt_fin2_comissao";

    @Test
    public void comissaoDeCadaVendedor() throws Exception {
        Sessao.entrar(BANCO);
        // Fixed ids let the sales items refer to the seeded sales, product and sellers. The final
        // DO block sets every null boolean column to false and every null numeric, integer or
        // bigint column to 0 in the three sale and product tables, skipping columns named
        // id-something, so columns the inserts leave out hold no nulls.
        PostgresDeTeste.executar(BANCO,
                "insert into funcionario (id, nome_fantasia, taxa_venda) values (9001, 'ANA', 0.05), (9002, 'BRUNO', 0.10)",
                "insert into usuario (id, username, password, ativo, vendedor, idfuncionario) values (9001, 'ANA', 'SENHA-DA-ANA', true, true, 9001), (9002, 'BRUNO', 'SENHA-DO-BRUNO', true, true, 9002),"
                        + " (9003, 'CAIO', 'SENHA-DO-CAIO', true, true, null)",
                "insert into produto (id, codigo, descricao, preco_venda, tipo_item) values (9101, '9101', 'MESA', 100.00, 0)",
                "insert into venda (id, descricao, dt_venda, estado_venda, tipo_venda, valor_total) values"
                        + " (9201, 'V1', now(), 'FECHADA', 'AVISTA', 300), (9202, 'V2', now(), 'FECHADA', 'AVISTA', 100), (9203, 'V3', now(), 'CANCELADA', 'AVISTA', 100)",
                "insert into venda_produto (id, idvenda, idproduto, idoperador, descricao, quantidade, valor_total, valor_total_processado, data_venda, sequencia_cupom) values"
                        + " (9301, 9201, 9101, 9001, 'MESA', 2, 200, 200, now(), 1), (9302, 9201, 9101, 9001, 'MESA', 1, 100, 100, now(), 2),"
                        + " (9303, 9202, 9101, 9002, 'MESA', 1, 100, 100, now(), 1), (9304, 9203, 9101, 9001, 'MESA', 1, 100, 100, now(), 1)",
                "do $$ declare c record; begin for c in select table_name, column_name, data_type from information_schema.columns where table_name in ('venda', 'venda_produto', 'produto')"
                        + " and data_type in ('boolean', 'numeric', 'integer', 'bigint') and column_name not like 'id%' loop execute format("
                        + "'update %I set %I = %s where %I is null', c.table_name, c.column_name, case when c.data_type = 'boolean' then 'false' else '0' end,"
                        + " c.column_name); end loop; end $$");

        Window tela = Sessao.abrirMenu("Receber / Pagar", "FormPagamentoComissaoVendas");
        String ana = processar(tela, 9001);
        // Seller 9001 has closed items of 200 + 100 = 300, and the cancelled sale is left out, so
        // the commission is 300 × 0.05 = 15. The seller's password must not appear anywhere in the
        // screen or report text.
        assertTrue(ana, ana.startsWith("R$ 300,00 | % 0,05 | R$ 15,00 || ") && ana.contains("Vendedor: ANA\nTotal vendido: 300.00\nTaxa: 5.00 %\nComissão a pagar: 15.00\n")
                && ana.contains("9201\nMESA\n2\n200.00\n") && !ana.contains("SENHA-DA-ANA"));
        // Closes this report so the wait in the next processar call cannot match the old report
        // window.
        Sessao.naTela(() -> fecharRelatorio());
        String bruno = processar(tela, 9002);
        // Seller 9002 has one closed sale: 100 × 0.10 = 10.
        assertTrue(bruno, bruno.startsWith("R$ 100,00 | % 0,10 | R$ 10,00 || ") && bruno.contains("Vendedor: BRUNO\nTotal vendido: 100.00\nTaxa: 10.00 %\nComissão a pagar: 10.00\n"));
        Sessao.naTela(() -> fecharRelatorio());
        // Seller 9003 has a null idfuncionario, so processing gives a message instead of a report.
        escolher(tela, 9003);
        Sessao.clicar(tela, "btProcessar1");
        Window semFuncionario = Sessao.esperar(w -> Piloto.textos(w).contains("Selecione um vendedor com funcionário vinculado"), 20);
        Sessao.naTela(semFuncionario::dispose);

        // Clearing the start date on the event thread makes the next processing fail the period
        // check.
        Sessao.naTela(() -> {
            try {
                ((com.toedter.calendar.JDateChooser) Piloto.campo(tela, "txtDataInicio")).setDate(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btProcessar1");
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("Informe a data de inicio e fim"), 20);
        Sessao.naTela(aviso::dispose);
    }

    /**
     * Returns the total, rate and commission labels joined by " | ", then " || ", then the text of
     * the JasperPrint held in the report window's printer field.
     */
    private static String processar(Window tela, long id) throws Exception {
        escolher(tela, id);
        Sessao.clicar(tela, "btProcessar1");
        Window relatorio = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 30);
        assertTrue(Sessao.textos(relatorio).contains("comissão"));
        String impresso = com.galrinia.relatorio.RelatoriosTest.textos((JasperPrint) Piloto.campo(relatorio, "printer"));
        // A one-element array lets the event-thread lambda pass the label text back, because a
        // lambda can only capture effectively final locals.
        String[] r = new String[1];
        Sessao.naTela(() -> {
            try {
                r[0] = ((javax.swing.JLabel) Piloto.campo(tela, "lbTotalVenda")).getText() + " | "
                        + ((javax.swing.JLabel) Piloto.campo(tela, "lbComissao")).getText() + " | "
                        + ((javax.swing.JLabel) Piloto.campo(tela, "lbTotalComissao")).getText();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return r[0] + " || " + impresso;
    }

    /**
     * Selects the seller by passing a new Usuario that carries only the id, and leaves it to the
     * combo's model to match it against the listed users.
     */
    private static void escolher(Window tela, long id) throws Exception {
        Sessao.naTela(() -> {
            try {
                Usuario u = new Usuario();
                u.setId(id);
                ((JComboBox<?>) Piloto.campo(tela, "cbVendedores")).setSelectedItem(u);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Disposes every showing report window, whatever seller it belongs to.
     */
    private static void fecharRelatorio() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w.getClass().getSimpleName().equals("FormVisualizaRelatorio")) {
                w.dispose();
            }
        }
    }
}
