package com.galrinia.integracao;

import static com.galrinia.formulario.venda.VendaPdvTest.abrirCaixa;
import static com.galrinia.formulario.venda.VendaPdvTest.atalho;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.formulario.venda.VendaPdvTest.pagar;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.tef.RetornaTefEstacaoTrabalho;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.util.DadosEstacao;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Job: a card payment in the PDV goes to SiTef through the CliSiTef stand-in, which refuses every
 * transaction: the payment screen shows the failure and the payment is left out of the sale.
 */
public class TefSitefTest {

    private static final String BANCO = "galt_integracao_tef";

    @Test
    public void cartaoRecusadoPeloSitefMostraOErroENaoEntraNaVenda() throws Exception {
        Sessao.entrar(BANCO);
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (1, 10, 10, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, idproduto_estoque) VALUES (1, '1001', 'ARROZ 5KG', 25.50, 1)",
                "INSERT INTO forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) VALUES (1, 'DINHEIRO', 'DINHEIRO', true, true), (2, 'CARTAO', 'CARTAO_DE_DEBITO', true, true)",
                "INSERT INTO tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " VALUES (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true), (2, 'DEBITO TEF', 2, false, 1, 0, 0, false, true)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name, data_type FROM information_schema.columns WHERE table_name IN ('produto', 'forma_pagamento', 'tipo_pagamento', 'empresa') "
                        + "AND data_type IN ('numeric', 'boolean', 'integer') LOOP EXECUTE format('UPDATE %I SET %I = %s WHERE %I IS NULL', c.table_name, c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$",
                "UPDATE produto SET ativo = true", "UPDATE tipo_pagamento SET tipo_cobranca_integracao = 'OUTROS'",
                "UPDATE tipo_pagamento SET tipo_tef = true, venda_ativar_tef = true, tef_sitef = true, codigo_funcao_tef = 'DEBITO' WHERE id = 2",
                "UPDATE empresa_configuracao SET caixa_pdv_ativo = true, venda_quantidade_maxima_lancar = 1000, venda_ativar_tef = true",
                "UPDATE empresa SET tef_padrao_sitef = true",
                "INSERT INTO tef_estacao_trabalho (id, nome_estacao, codigo_loja, endereco_sitef, numero_terminal, porta_pimpad, cnpj_loja, cnpj_softhouse, multiplos_cupom, contador, idempresa) "
                        + "VALUES (1, '" + DadosEstacao.NOME_MAQUINA + "', '00000000', '127.0.0.1', 'SE000001', 'AUTO_USB', '99999999999999', '11222333000181', false, 0, (SELECT min(id) FROM empresa))");
        // what the main window reads at the start: the company's settings and this station's TEF
        Sessao.naTela(() -> {
            FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa();
            FormPrincipal.EMPRESA.setTef_padrao_sitef(true);
            FormPrincipal.TEF_ESTACAO_TRABALHO = new RetornaTefEstacaoTrabalho().retornaEstacaoDaMaquina();
        });

        abrirCaixa("100,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        Sessao.naTela(() -> ((JTextComponent) campo(pdv, "txtCodigo")).setText("1001"));
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DEBITO TEF", null);

        Window erro = Sessao.esperar(w -> Piloto.textos(w).contains("Erro ao realizar transação TEF"), 60);
        Sessao.naTela(erro::dispose);
        Thread.sleep(1000);
        assertEquals(0, ((Venda) campo(pagamento, "vendaFechamento")).getVendaPagamentoList().size());
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM venda_pagamento")) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }

    private static Object campo(Object janela, String nome) {
        try {
            return Piloto.campo(janela, nome);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
