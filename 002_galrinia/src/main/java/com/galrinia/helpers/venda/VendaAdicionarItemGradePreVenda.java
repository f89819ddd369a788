/*
 * Turns a chosen product into a VendaProduto line and appends it to a Venda through the
 * repository, asking the operator questions in modal dialogs along the way. The three public entry
 * points follow the same order of steps: an optional unit choice that can convert the quantity, an
 * optional custom quantity, the unit price, optionally folding additions and discounts into that
 * price, then adcionaItemVenda and venda.adicionarProduto. adicionar is the full point-of-sale
 * flow and runs only when the launch screen reports PDV state. It adds a price tier choice, a
 * total-driven quantity, commission, composition and seller prompts, and ends by resetting and
 * finishing the screen's launch. The two SemFormulario variants run a shorter flow with no screen,
 * and the OS variant also stores a given operator percentage. Feature toggles come from the static
 * FormPrincipal configuration objects.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.util.FormComposicaoProduto;
import com.galrinia.formulario.venda.FormValorVendaTotal;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPagoVendedor;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.util.FormRetornaPreco;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.Vendedor;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;

import java.awt.Font;
import java.awt.Window;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Stateless holder of static helpers: each call builds a fresh VendaProduto, and the modal dialogs
 * block the caller until the operator answers.
 */
public class VendaAdicionarItemGradePreVenda {

    /**
     * Nothing happens unless telaLancamento reports PDV state; otherwise the new item is dropped
     * and the sale is untouched. quantidade, acrescimos and descontos are reassigned locally as
     * prompts run, so later steps see the converted or replaced values.
     */
    public static void adicionar(VendaRepository repository,
                                 Window window,
                                 TelaLancaItem telaLancamento,
                                 Venda venda,
                                 Produto p,
                                 BigDecimal quantidade,
                                 BigDecimal acrescimos,
                                 BigDecimal descontos,
                                 String descricaoProduto,
                                 Usuario operador) {

        VendaProduto registro = new VendaProduto();
        registro.setDiasDeGarantia(p.getDiasDeGarantia());

        // Next item number is the current list size plus one, e.g. two items already in the sale
        // gives 3; it is taken before any dialog opens.
        int sequencia = venda.getVendaProdutoList().size() + 1;

        // informar a venda é no estado PDV
        if (telaLancamento.estadoPdv()) {
            // Confirm stores the chosen unit and converts quantidade through the product; "Usar
            // unidade padrão" (NO) leaves both as they were, and closing the dialog returns
            // CLOSED_OPTION, which matches neither case and acts the same as NO.
            if (p.getInformarUnidadeDaVenda()) {
                JComboBox input = new JComboBox();
                input.setSize(150, 35);
                input.setFont(new Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                buscarUnidades(input);
                Object[] message = {"<html><h2>Selecione a unidade</h2></html><br/>", input};
                Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Usar unidade padrão</h2></html>"};
                int option = JOptionPane.showOptionDialog(null,
                        message,
                        "Informar a unidade",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (option) {
                    case JOptionPane.YES_OPTION:
                        // The combo holds only EUnidadeMedida constants, filled by buscarUnidades,
                        // so the cast holds; the first constant is selected if the operator picks
                        // nothing.
                        EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                        registro.setUnidadeVendida(unidadeSelecionada);
                        quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                        break;
                    case JOptionPane.NO_OPTION:
                        break;
                }
            } else {
                // This value survives only when the custom-quantity dialog below is closed without
                // a choice; every other path overwrites it.
                registro.setQuantidadeUnidadeVendida(quantidade);
            }

            // Confirm stores the typed number as the sold unit quantity without touching
            // quantidade, Cancel stores the current quantidade, and closing the dialog keeps the
            // earlier value. The prompt falls back to " itens" when no custom field name is
            // configured.
            if (p.getInformarQuantidadePersonalizada()) {
                JTextField input = new JTextField();
                input.setSize(150, 35);
                input.setFont(new Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
                Object[] message = {"<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>", input};
                Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
                int option = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // The text is parsed before the pressed button is checked, but the result is used
                // only on Confirm.
                BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

                switch (option) {
                    case JOptionPane.YES_OPTION:
                        registro.setQuantidadeUnidadeVendida(quantidadeVendida);
                        break;
                    case JOptionPane.NO_OPTION:
                        registro.setQuantidadeUnidadeVendida(quantidade);
                        break;
                }
            } else {
                registro.setQuantidadeUnidadeVendida(quantidade);
            }

            registro.setOperador(operador);

            // FormRetornaPreco yields an optional tier number: 1, 2 and 3 pick getPrecoVenda,
            // getPrecoVenda2 and getPrecoVenda3, and any other number or an empty result falls
            // back to getPrecoVenda.
            if (p.isSolicitarPrecoNaTela()) {
                Optional<Integer> numeroPreco = FormRetornaPreco.getInstancia(p);
                if (numeroPreco.isPresent()) {
                    Integer nPreco = numeroPreco.get();
                    if (nPreco == 1) {
                        registro.setPrecoUnidade(p.getPrecoVenda());// novo preço definido pelo usuário
                    } else if (nPreco == 2) {
                        registro.setPrecoUnidade(p.getPrecoVenda2());// novo preço definido pelo usuário
                    } else if (nPreco == 3) {
                        registro.setPrecoUnidade(p.getPrecoVenda3());// novo preço definido pelo usuário
                    } else {
                        registro.setPrecoUnidade(p.getPrecoVenda());// padrão
                    }
                } else {
                    registro.setPrecoUnidade(p.getPrecoVenda());// padrão
                }
            } else {
                registro.setPrecoUnidade(p.getPrecoVenda());// valor de venda sem alterações
            }

            // Only a positive total replaces quantidade here; zero, negative or no value keeps it.
            // This runs before the price adjustment below, which divides by quantidade.
            if (p.isSolicitarTotalNaVenda()) {
                BigDecimal totalEmQuantidade = FormValorVendaTotal.getInstancia(window, p);
                if (CalculosUtils.isPositivo(totalEmQuantidade)) {
                    quantidade = totalEmQuantidade;
                }
            }

            // Spreads additions and discounts over the quantity; divide keeps the dividend's scale
            // and truncates, and a zero quantidade throws ArithmeticException. Example: price
            // 5.00, acrescimos 1.00, descontos 0.50, quantidade 3 gives 0.33 and 0.16, so 5.00 +
            // 0.33 - 0.16 = 5.17, then cut to the configured quantity decimals, e.g. 3 gives
            // 5.170.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
                // venda nesse caso é fixada, só muda o valor subtota
                BigDecimal precoUnidade = registro.getPrecoUnidade();
                precoUnidade = precoUnidade.add(acrescimos.divide(quantidade, RoundingMode.DOWN)).subtract(descontos.divide(quantidade, RoundingMode.DOWN));
                precoUnidade = precoUnidade.setScale(
                        FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
                registro.setPrecoUnidade(precoUnidade);
                // Zeroed so the amounts already folded into the price reach adcionaItemVenda as
                // zero.
                acrescimos = BigDecimal.ZERO;
                descontos = BigDecimal.ZERO;
            }

            // Runs once price and quantity are settled, and before the commission step, which
            // reads the product through registro.getProduto() rather than p.
            registro.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);

            // Either setting enables the commission step: percentage products get an optional
            // percentage dialog where an empty answer sets nothing, value-paid products get a
            // modal form filled from registro, and products with neither flag skip it.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()
                    || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                // Define a porcentagem paga para o vendedor
                if (registro.getProduto().getPagarPorcentagem()) {
                    Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(window, true);
                    if (porcentagem.isPresent()) {
                        registro.setPorcentagemVendedor(porcentagem.get());
                    }
                }
                // Caso contrario seta o valor o valor informado nessa tela
                else if (registro.getProduto().getPagarValor()) {
                    JDialog janela = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                    FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(registro);
                    ChamarDialog.chamar(janela, true);
                }
            }

            // A missing type is written back to the Produto instance itself as SIMPLES, so the
            // change is visible wherever that object is shared.
            if (p.getTipoProduto() == null) {
                p.setTipoProduto(ETipoProduto.SIMPLES);
            }

            // Composite products get a composition built from registro; when the system parameter
            // allows, the operator can edit it in a modal form before the item joins the sale.
            if (p.getTipoProduto() != null && p.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
                CriadorVendaProdutoComposicao criadorVendaProdutoComposicao
                        = new CriadorVendaProdutoComposicao();
                registro.setComposicao(criadorVendaProdutoComposicao.criar(registro));
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaEditarComposicaoProdutoComposto()) {
                    JDialog janelaComposicao = FormComposicaoProduto.getInstancia();
                    FormComposicaoProduto.setarProdutosVenda(registro);
                    ChamarDialog.chamar(janelaComposicao, true);
                }
            }

            //add observação ao item
            registro.setObservacao("Sem observação");
            // The screen's quantity is reset before the seller prompt and before the item is
            // added.
            telaLancamento.resetaQuantidade();
            // With the services-only setting the seller is asked only for items of type SERVICO;
            // otherwise it is asked for every item. A cancelled search (empty Optional) leaves the
            // item without one.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.isOsInformarTecnicoVendedor()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.isOsInformarTecnicoVendedorSoServico()) {
                    if (ETipoItem.SERVICO.equals(p.getTipoItem())) {
                        Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(window);
                        vendedor.ifPresent(registro::processarLancamentoDoVendedor);
                    }
                } else {
                    Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(window);
                    vendedor.ifPresent(registro::processarLancamentoDoVendedor);
                }
            }
            // The item joins the sale only after every prompt, and the screen finishes the launch
            // afterwards.
            venda.adicionarProduto(repository, registro);
            telaLancamento.finalizaLancamento();
        }
    }

    /**
     * Shorter flow with no launch screen: no PDV gate, no warranty days, no price tier, total,
     * composition or seller prompts. The commission percentage is asked only when both the company
     * setting and the sale's own flag are on.
     */
    public static void adicionarSemFormulario(VendaRepository repository,
                                              Window window,
                                              Venda venda,
                                              Produto p,
                                              BigDecimal quantidade,
                                              BigDecimal acrescimos,
                                              BigDecimal descontos,
                                              String descricaoProduto,
                                              Usuario operador) {

        VendaProduto vendaProdutoGrade = new VendaProduto();

        // Unlike adicionar, "Usar unidade padrão" records the quantity explicitly here; Confirm
        // converts quantidade and stores the unit, and closing the dialog matches neither case.
        if (p.getInformarUnidadeDaVenda()) {
            JComboBox input = new JComboBox();
            input.setSize(150, 35);
            input.setFont(new Font("Arial", Font.BOLD, 24));
            buscarUnidades(input);
            input.requestFocus();
            Object[] message = {"<html><h2>Selecione a unidade</h2></html><br/>", input};
            Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Usar unidade padrão</h2></html>"};
            int option = JOptionPane.showOptionDialog(
                    null, message, "Informar CFOP para emissão da NF-e",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            switch (option) {
                case JOptionPane.YES_OPTION:
                    EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                    quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                    vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                    break;
                case JOptionPane.NO_OPTION:
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()
                && venda.isInformarPorcentagemPagamentoItem()) {
            Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(window, true);
            if (porcentagem.isPresent()) {
                vendaProdutoGrade.setPorcentagemVendedor(porcentagem.get());
            }
        }

        // Confirm stores the typed value, Cancel the current quantidade, and closing the dialog
        // keeps the value set above.
        if (p.getInformarQuantidadePersonalizada()) {
            JTextField input = new JTextField();
            input.setSize(150, 35);
            input.setFont(new Font("Arial", Font.BOLD, 24));
            input.requestFocus();
            String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
            Object[] message = {"<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>", input};
            Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
            int option = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + nomeCampoPersonalizado, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());
            switch (option) {
                case JOptionPane.YES_OPTION:
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                    break;
                case JOptionPane.NO_OPTION:
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        // Here the item number is read after the dialogs have closed.
        int sequencia = venda.getVendaProdutoList().size() + 1;
        // Starts from the base price, since this flow offers no tier choice.
        vendaProdutoGrade.setPrecoUnidade(p.getPrecoVenda());

        // Rounds differently from adicionar: each share is rounded HALF_DOWN at the dividend's
        // scale, the net (additions minus discounts) is added, then the result is set to 3
        // decimals with CEILING. Example: price 10.00, acrescimos 0.00, descontos 1.00, quantidade
        // 3 gives 0.00 - 0.33 = -0.33, so 9.67, then 9.670. A zero quantidade throws
        // ArithmeticException.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            // venda nesse caso é fixada, só muda o valor subtota
            BigDecimal precoUnidade = vendaProdutoGrade.getPrecoUnidade();
            precoUnidade
                    = precoUnidade.add(
                    acrescimos.divide(quantidade, RoundingMode.HALF_DOWN)
                            .subtract(descontos.divide(quantidade, RoundingMode.HALF_DOWN)))
                    .setScale(3, RoundingMode.CEILING);
            vendaProdutoGrade.setPrecoUnidade(precoUnidade);
            // Zeroed because they are already in the unit price passed on through the record.
            acrescimos = BigDecimal.ZERO;
            descontos = BigDecimal.ZERO;
        }

        vendaProdutoGrade.setOperador(operador);
        vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);
        vendaProdutoGrade.setObservacao("Sem observação");
        venda.adicionarProduto(repository, vendaProdutoGrade);
    }

    /**
     * Clears the combo, then adds every EUnidadeMedida constant in declaration order, so repeated
     * calls never duplicate entries.
     */
    private static void buscarUnidades(JComboBox componente) {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        componente.removeAllItems();
        for (EUnidadeMedida unidade : unidades) {
            componente.addItem(unidade);
        }
    }

    /**
     * Same flow as adicionarSemFormulario, plus the porcentagemVendedor argument, which is stored
     * as the operator's paid percentage whatever the commission dialog returns.
     */
    public static void adicionarSemFormularioOS(VendaRepository repository,
                                                Window window,
                                                Venda venda,
                                                Produto p,
                                                BigDecimal quantidade,
                                                BigDecimal acrescimos,
                                                BigDecimal descontos,
                                                String descricaoProduto,
                                                Usuario operador,
                                                BigDecimal porcentagemVendedor) {

        VendaProduto vendaProdutoGrade = new VendaProduto();

        if (p.getInformarUnidadeDaVenda()) {
            JComboBox input = new JComboBox();
            input.setSize(150, 35);
            input.setFont(new Font("Arial", Font.BOLD, 24));
            buscarUnidades(input);
            input.requestFocus();
            Object[] message = {"<html><h2>Selecione a unidade</h2></html><br/>", input};
            Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Usar unidade padrão</h2></html>"};
            int option = JOptionPane.showOptionDialog(
                    null, message, "Informar CFOP para emissão da NF-e",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            switch (option) {
                case JOptionPane.YES_OPTION:
                    EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                    quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                    vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                    break;
                case JOptionPane.NO_OPTION:
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()
                && venda.isInformarPorcentagemPagamentoItem()) {
            Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(window, true);
            if (porcentagem.isPresent()) {
                vendaProdutoGrade.setPorcentagemVendedor(porcentagem.get());
            }
        }

        // Set as passed, separately from the seller percentage that the dialog above may fill.
        vendaProdutoGrade.setValorPorcentagemPagaOperador(porcentagemVendedor);

        if (p.getInformarQuantidadePersonalizada()) {
            JTextField input = new JTextField();
            input.setSize(150, 35);
            input.setFont(new Font("Arial", Font.BOLD, 24));
            input.requestFocus();
            String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
            Object[] message = {"<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>", input};
            Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
            int option = JOptionPane.showOptionDialog(null,
                    message,
                    "Informar quantidade de " + nomeCampoPersonalizado,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());
            switch (option) {
                case JOptionPane.YES_OPTION:
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                    break;
                case JOptionPane.NO_OPTION:
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        int sequencia = venda.getVendaProdutoList().size() + 1;
        vendaProdutoGrade.setPrecoUnidade(p.getPrecoVenda());

        // Same HALF_DOWN shares and 3-decimal CEILING result as in adicionarSemFormulario; a zero
        // quantidade throws ArithmeticException.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            // venda nesse caso é fixada, só muda o valor subtota
            BigDecimal precoUnidade = vendaProdutoGrade.getPrecoUnidade();
            precoUnidade
                    = precoUnidade.add(
                    acrescimos.divide(quantidade, RoundingMode.HALF_DOWN)
                            .subtract(descontos.divide(quantidade, RoundingMode.HALF_DOWN)))
                    .setScale(3, RoundingMode.CEILING);
            vendaProdutoGrade.setPrecoUnidade(precoUnidade);
            acrescimos = BigDecimal.ZERO;
            descontos = BigDecimal.ZERO;
        }

        vendaProdutoGrade.setOperador(operador);
        vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);
        vendaProdutoGrade.setObservacao("Sem observação");
        venda.adicionarProduto(repository, vendaProdutoGrade);
    }
}
