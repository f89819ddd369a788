/*
 * Builds a VendaProduto line item from a Produto and appends it to a Venda. Modal Swing prompts
 * ask the operator for whatever the product flags and company configuration call for, such as a
 * sale unit, a custom quantity, a price choice, a total, commission data, a composition, lots or
 * grades, extra information, a CNH or vehicle, or a salesperson. The unit price comes from the
 * product and may absorb the additions and discounts before adcionaItemVenda fills the item and
 * adicionarProduto appends it. The first adicionar also refreshes FormPreVenda's grid and totals,
 * and the second hands control back through TelaLancaItem; the two SemFormulario variants only
 * append. The static INFO_EXTRA field carries each extra-information answer from its dialog back
 * into adicionar.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormComposicaoProduto;
import com.galrinia.formulario.venda.FormInformacaoExtra;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPagoVendedor;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.FormVendaProdutoSelecionarCNH;
import com.galrinia.formulario.venda.FormVendaProdutoSelecionarVeiculo;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoInformacaoExtra;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.ProdutoDevolvePrecoTabelaDePreco;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.venda.FormValorVendaTotal;
import com.galrinia.formulario.venda.util.FormRetornaPreco;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Vendedor;
import com.galrinia.repositorio.VendaRepository;
import java.awt.Window;
import java.util.Optional;

/**
 * Holds only static members; each call builds a fresh VendaProduto and reaches shared screen state
 * through FormPreVenda and FormPrincipal statics and getInstancia singletons.
 */
public class VendaAdicionarItemGradePreVenda {

    /**
     * Return slot for the extra-information dialog: adicionar reads it after each
     * FormInformacaoExtra dialog, attaches it to the item when non-null, and sets it back to null
     * once a plain item has been added. Being public and static, any other write between those
     * steps changes what gets attached.
     */
    public static VendaProdutoInformacaoExtraVenda INFO_EXTRA;

    /**
     * Builds and appends one item for FormPreVenda in PDV mode; when estadoPDV is false the whole
     * body is skipped, so nothing is added and no prompt appears. quantidade may be rewritten by
     * the unit conversion, and acrescimos and descontos are zeroed when folded into the price.
     * Lot- or grade-controlled products are added only after their allocation passes; every other
     * product is always added, after the optional extra-information and CNH/vehicle steps.
     */
    public static void adicionar(Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador) {
        VendaProduto vendaProdutoGrade = new VendaProduto();

        // One past the current item count, taken before anything is added; if this item is later
        // rejected, the next attempt gets the same number.
        int sequencia = venda.getVendaProdutoList().size() + 1;
        if (FormPreVenda.getInstancia().estadoPDV) {
            // The combo lists every EUnidadeMedida. Confirmar converts quantidade through
            // calcularQuantidadeConformeUnidade and records the unit, while the default-unit
            // button or closing the window leaves quantidade unchanged and records no unit.
            if (p.getInformarUnidadeDaVenda()) {
                JComboBox input = new JComboBox<>();
                input.setSize(150, 35);
                input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                buscarUnidades(input);

                Object[] message = new Object[]{
                    "<html><h2>Selecione a unidade</h2></html><br/>",
                    input};

                String[] options = new String[]{
                    "<html><h2>Confirmar</h2></html>",
                    "<html><h2>Usar unidade padrão</h2></html>"};

                // showOptionDialog blocks until answered and returns the index into options (0 for
                // Confirmar, 1 for the second button) or -1 when the window is closed.
                int result = JOptionPane.showOptionDialog(null, message, "Informar a unidade", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                switch (result) {
                    case 0: {
                        EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                        vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                        // The conversion happens before the quantity block below, so
                        // quantidadeUnidadeVendida receives the converted value unless a confirmed
                        // custom quantity replaces it.
                        quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                        break;
                    }
                    case 1:
                    default:
                        break;
                }
            } else {
                // The quantity block below overwrites this value in every case except when its own
                // dialog is closed without a button.
                vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
            }

            // A custom quantity is stored only as quantidadeUnidadeVendida; quantidade itself,
            // which drives pricing and adcionaItemVenda, stays as it was. The prompt uses the
            // system parameter's field name, or "itens" when that name is null.
            if (p.getInformarQuantidadePersonalizada()) {
                JTextField input = new JTextField();
                input.setSize(150, 35);
                input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
                input.requestFocus();

                String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();

                Object[] message = new Object[]{
                    "<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>",
                    input};

                String[] options = new String[]{
                    "<html><h2>Confirmar</h2></html>",
                    "<html><h2>Cancelar</h2></html>"};

                int result = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

                // Parsed whatever button was pressed, but used only when the answer is Confirmar.
                BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

                switch (result) {

                    case 0: { // confirmado

                        vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                        break;
                    }
                    case 1: // cancelar
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                        break;
                    // Closing the window (-1) stores nothing, leaving quantidadeUnidadeVendida as
                    // the unit step left it.
                    default:
                        break;
                }
            } else {
                vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
            }
            vendaProdutoGrade.setOperador(operador);

            // Base price is the credit price when FormPreVenda's credit checkbox is ticked and the
            // normal sale price otherwise; PRECO_CUSTO, checked next, replaces either with the
            // cost price.
            if (FormPreVenda.txtVendaCredito.isSelected()) {
                vendaProdutoGrade.setPrecoUnidade(p.getPrecoVendaCredito());
            } else {
                vendaProdutoGrade.setPrecoUnidade(p.getPrecoVenda());
            }

            if (FormPreVenda.PRECO_CUSTO) {
                vendaProdutoGrade.setPrecoUnidade(p.getPrecoCusto());
            }

            // Spreads additions and discounts over the unit price. divide(divisor, DOWN) keeps the
            // dividend's scale, and the sum is cut to getVendaCasasDecimaisQuantidade places.
            // Example with price 10.00, acrescimos 5.00, descontos 2.00, quantidade 3 and 2
            // places: 5.00/3 = 1.66, 2.00/3 = 0.66, 10.00 + 1.66 - 0.66 = 11.00. Both are then
            // zeroed, so adcionaItemVenda receives zero and they count only through the price. A
            // zero quantidade makes divide throw ArithmeticException.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
                BigDecimal precoUnidade = vendaProdutoGrade.getPrecoUnidade();
                precoUnidade = precoUnidade
                        .add(acrescimos.divide(quantidade, RoundingMode.DOWN))
                        .subtract(descontos.divide(quantidade, RoundingMode.DOWN))
                        .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
                vendaProdutoGrade.setPrecoUnidade(precoUnidade);
                acrescimos = BigDecimal.ZERO;
                descontos = BigDecimal.ZERO;
            }

            // Vehicle products carry the id FormPreVenda holds in ID_VEICULO_LANCADO.
            if (p.getProdutoVeiculo()) {
                vendaProdutoGrade.setIdVeiculoVendido(FormPreVenda.getInstancia().ID_VEICULO_LANCADO);
            }

            // Called once price, unit and quantities are on the item and before every later step
            // that reads the item's product through getProduto.
            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);

            // When either configuration flag is on, a percentage-paying product opens the
            // percentage dialog; failing that, a value-paying product opens the paid-value dialog.
            // A product with neither flag gets no dialog.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                if (vendaProdutoGrade.getProduto().getPagarPorcentagem()) {
                    JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
                    FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(vendaProdutoGrade);
                    ChamarDialog.chamar(janela, true);
                } else if (vendaProdutoGrade.getProduto().getPagarValor()) {
                    JDialog janela = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                    FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(vendaProdutoGrade);
                    ChamarDialog.chamar(janela, true);
                }
            }

            // A missing type is written back onto the Produto itself as SIMPLES, so the composite
            // check below and any later reader see a type.
            if (p.getTipoProduto() == null) {
                p.setTipoProduto(ETipoProduto.SIMPLES);
            }

            // Composite products get their component lines from CriadorVendaProdutoComposicao,
            // built from this item; the composition editor opens only when the system parameter
            // allows editing.
            if (p.getTipoProduto() != null && p.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
                CriadorVendaProdutoComposicao criadorVendaProdutoComposicao = new CriadorVendaProdutoComposicao();
                vendaProdutoGrade.setComposicao(criadorVendaProdutoComposicao.criar(vendaProdutoGrade));

                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaEditarComposicaoProdutoComposto()) {
                    JDialog janelaComposicao = FormComposicaoProduto.getInstancia();
                    FormComposicaoProduto.setarProdutosVenda(vendaProdutoGrade);
                    ChamarDialog.chamar(janelaComposicao, true);
                }

            }

            vendaProdutoGrade.setObservacao("Sem observação");

            // Resets the entry fields for the next item: this product's description, quantity 1,
            // price and discount 0.0.
            FormPreVenda.getInstancia().txtDescricaoVenda.setText(p.getDescricao());
            FormPreVenda.getInstancia().txtQuantidade.setText("1");
            FormPreVenda.txtPreco.setText("0.0");
            FormPreVenda.txtDesconto.setText("0.0");

            // Summary label of quantidade, sale unit, base sale price and their product rounded to
            // 2 places HALF_DOWN with a comma decimal mark; quantity 3 at 2.50 ends in "= 7,50".
            // It uses getPrecoVenda, not the unit price chosen above.
            FormPreVenda.lbInformacaoProduto.setText(quantidade + " " + p.getUnidadeVenda().toString() + " * " + p.getPrecoVenda() + " = " + quantidade.multiply(p.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

            // With lot validation on, the product must first have stock in lots; with it off, lots
            // are processed directly. Either way the item is added only if processarLoteProduto
            // leaves at least one lot and totalLotesMenosQuantidade returns true. Any other
            // outcome shows a message and the item is not added. Once lots were processed, the
            // description field is cleared whether or not the item went in.
            if (vendaProdutoGrade.getProduto().getControlarEstoqueComLote()) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getValidarEstoqueDeLote()) {
                    if (vendaProdutoGrade.comEstoqueEmLote()) {
                        FormPreVenda.getInstancia().processarLoteProduto(vendaProdutoGrade);
                        if (!vendaProdutoGrade.getLotes().isEmpty()) {
                            if (vendaProdutoGrade.totalLotesMenosQuantidade()) {
                                venda.adicionarProduto(vendaProdutoGrade);
                                FormPreVenda.getInstancia().listarItensGrade();
                                FormPreVenda.getInstancia().informaTotal();
                            } else {
                                MensagemUtil.mensagemGrande("A quantidade de produtos em lotes disponível é menor que a quantidade informada para venda.<br/>Não é possível incluir esse item sem seus lotes.");
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Os lotes e suas quantidades não foram informados corretamente.<br/>Não é possível incluir esse item sem seus lotes.");
                        }
                        FormPreVenda.txtDescricao.setText(null);
                    } else {
                        MensagemUtil.mensagemGrande("Produto sem lote para venda, favor conferir seu estoque.");
                    }
                } else {
                    FormPreVenda.getInstancia().processarLoteProduto(vendaProdutoGrade);
                    if (!vendaProdutoGrade.getLotes().isEmpty()) {
                        if (vendaProdutoGrade.totalLotesMenosQuantidade()) {
                            venda.adicionarProduto(vendaProdutoGrade);
                            FormPreVenda.getInstancia().listarItensGrade();
                            FormPreVenda.getInstancia().informaTotal();
                        } else {
                            MensagemUtil.mensagemGrande("A quantidade de produtos em lotes disponível é menor que a quantidade informada para venda.<br/>Não é possível incluir esse item sem seus lotes.");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Os lotes e suas quantidades não foram informados corretamente.<br/>Não é possível incluir esse item sem seus lotes.");
                    }
                    FormPreVenda.txtDescricao.setText(null);
                }
            } else {
                // Grade-controlled products follow the lot pattern: an optional stock check, then
                // processarGradeProduto, then addition only when grades exist and
                // totalGradesMenosQuantidade is true.
                if (vendaProdutoGrade.getProduto().getEstoqueComGrade()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getValidarEstoqueDeGrade()) {
                        if (vendaProdutoGrade.comEstoqueEmGrade()) {
                            FormPreVenda.getInstancia().processarGradeProduto(vendaProdutoGrade);
                            if (!vendaProdutoGrade.getGrades().isEmpty()) {
                                if (vendaProdutoGrade.totalGradesMenosQuantidade()) {
                                    venda.adicionarProduto(vendaProdutoGrade);
                                    FormPreVenda.getInstancia().listarItensGrade();
                                    FormPreVenda.getInstancia().informaTotal();
                                } else {
                                    MensagemUtil.mensagemGrande("A quantidade de produtos em grades disponível é menor que a quantidade informada para venda.<br/>Não é possível incluir esse item sem suas grades.");
                                }
                            } else {
                                MensagemUtil.mensagemGrande("As grades e suas quantidades não foram informados corretamente.<br/>Não é possível incluir esse item sem suas grades.");
                            }
                            FormPreVenda.txtDescricao.setText(null);
                        } else {
                            MensagemUtil.mensagemGrande("Produto sem grade para venda, favor conferir seu estoque.");
                        }
                    } else {
                        FormPreVenda.getInstancia().processarGradeProduto(vendaProdutoGrade);
                        if (!vendaProdutoGrade.getGrades().isEmpty()) {
                            if (vendaProdutoGrade.totalGradesMenosQuantidade()) {
                                venda.adicionarProduto(vendaProdutoGrade);
                                FormPreVenda.getInstancia().listarItensGrade();
                                FormPreVenda.getInstancia().informaTotal();
                            } else {
                                MensagemUtil.mensagemGrande("A quantidade de produtos em grades disponível é menor que a quantidade informada para venda.<br/>Não é possível incluir esse item sem suas grades.");
                            }
                        } else {
                            MensagemUtil.mensagemGrande("As grades e suas quantidades não foram informados corretamente.<br/>Não é possível incluir esse item sem suas grades.");
                        }
                        FormPreVenda.txtDescricao.setText(null);
                    }
                } else {

                    // Products without lot or grade control are always added. Extra-information
                    // prompts run over a copy sorted by ascending getSequencia, one
                    // FormInformacaoExtra dialog per entry, with INF_EXTRA and the name field set
                    // before the dialog opens.
                    if (p.getItemComInformacaoExtra()) {
                        List<ProdutoInformacaoExtra> infos = p.getInformacoesExtra().stream()
                                .sorted(Comparator.comparingInt(ProdutoInformacaoExtra::getSequencia))
                                .collect(Collectors.toList());
                        p.getInformacoesExtra().size();

                        for (ProdutoInformacaoExtra extra : infos) {
                            JDialog janela = FormInformacaoExtra.getInstancia();
                            FormInformacaoExtra.getInstancia().INF_EXTRA = extra;
                            FormInformacaoExtra.getInstancia().txtNomeValor.setText(extra.getNome());
                            ChamarDialog.chamar(janela, true);
                            // Each answer comes back through the static INFO_EXTRA; a null leaves
                            // that prompt without an entry on the item.
                            if (INFO_EXTRA != null) {
                                INFO_EXTRA.setVendaProduto(vendaProdutoGrade);
                                vendaProdutoGrade.getInformacoesExtra().add(INFO_EXTRA);
                            }

                        }
                    }

                    // Only this plain-item path asks for a CNH or vehicle; lot and grade items
                    // skip the step.
                    verificarLancamentoCnhVeiculo(vendaProdutoGrade);

                    venda.adicionarProduto(vendaProdutoGrade);
                    // Cleared after adding, so the next call does not start with a leftover
                    // answer.
                    INFO_EXTRA = null;
                    FormPreVenda.getInstancia().listarItensGrade();
                    FormPreVenda.getInstancia().informaTotal();
                    FormPreVenda.txtDescricao.setText(null);

                }
            }
        }
    }

    /**
     * Runs only for items without an id and only when the company enables CNH/vehicle selection. A
     * CNH item gets the CNH picker, otherwise a vehicle item gets the vehicle picker, each after a
     * notice from ProcessandoRotina. A product flagged as both gets only the CNH picker.
     */
    private static void verificarLancamentoCnhVeiculo(VendaProduto vendaProdutoGrade) {
        if (vendaProdutoGrade.getId() == null && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSelecionarCnhVeiculo()) {
            if (vendaProdutoGrade.getProduto().getItemCnh()) {
                ProcessandoRotina.exibir("Buscando CNH do cliente...");
                JDialog janela = FormVendaProdutoSelecionarCNH.getInstancia();
                FormVendaProdutoSelecionarCNH.getInstancia().setarVenda(vendaProdutoGrade);
                ChamarDialog.chamar(janela, true);
            } else if (vendaProdutoGrade.getProduto().getItemVeiculo()) {
                ProcessandoRotina.exibir("Buscando veículos do cliente...");
                JDialog janela = FormVendaProdutoSelecionarVeiculo.getInstancia();
                FormVendaProdutoSelecionarVeiculo.getInstancia().setarVenda(vendaProdutoGrade);
                ChamarDialog.chamar(janela, true);
            }
        }
    }

    /**
     * Builds and appends an item without the PDV check and without refreshing anything on
     * FormPreVenda. There is no lot, grade, composition, extra-information or paid-value handling.
     * The percentage dialog also needs the Venda's own flag, and it opens before the quantity and
     * price steps.
     */
    public static void adicionarSemFormulario(Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador) {

        VendaProduto vendaProdutoGrade = new VendaProduto();

        // Same unit prompt as in adicionar, except that the default-unit button here also records
        // the unchanged quantidade as the unit quantity.
        if (p.getInformarUnidadeDaVenda()) {
            JComboBox input = new JComboBox<>();
            input.setSize(150, 35);
            input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
            buscarUnidades(input);
            input.requestFocus();

            Object[] message = new Object[]{
                "<html><h2>Selecione a unidade</h2></html><br/>",
                input};

            String[] options = new String[]{
                "<html><h2>Confirmar</h2></html>",
                "<html><h2>Usar unidade padrão</h2></html>"};

            int result = JOptionPane.showOptionDialog(null, message, "Informar CFOP para emissão da NF-e", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            switch (result) {
                case 0: {
                    EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                    quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                    vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                    break;
                }
                case 1: {
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
                }
                default:
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() && venda.isInformarPorcentagemPagamentoItem()) {
            JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
            FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(vendaProdutoGrade);
            ChamarDialog.chamar(janela, true);
        }

        // Custom quantity works as in adicionar: only quantidadeUnidadeVendida changes, never
        // quantidade.
        if (p.getInformarQuantidadePersonalizada()) {
            JTextField input = new JTextField();
            input.setSize(150, 35);
            input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
            input.requestFocus();

            String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();

            Object[] message = new Object[]{
                "<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>",
                input};

            String[] options = new String[]{
                "<html><h2>Confirmar</h2></html>",
                "<html><h2>Cancelar</h2></html>"};

            int result = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

            BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

            switch (result) {

                case 0: { // confirmado
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                    break;
                }
                case 1: // cancelar
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
                default:
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        int sequencia = venda.getVendaProdutoList().size() + 1;

        // Same price choice as adicionar: credit or normal sale price, with PRECO_CUSTO taking
        // precedence.
        if (FormPreVenda.txtVendaCredito.isSelected()) {
            vendaProdutoGrade.setPrecoUnidade(p.getPrecoVendaCredito());
        } else {
            vendaProdutoGrade.setPrecoUnidade(p.getPrecoVenda());
        }

        if (FormPreVenda.PRECO_CUSTO) {
            vendaProdutoGrade.setPrecoUnidade(p.getPrecoCusto());
        }

        // Same spreading as adicionar, but each share is rounded HALF_DOWN and the result fixed at
        // 3 places rounding up (CEILING). Price 10.00, acrescimos 5.00, descontos 2.00, quantidade
        // 3 give 1.67 and 0.67, so 11.00, stored as 11.000.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            BigDecimal precoUnidade = vendaProdutoGrade.getPrecoUnidade();
            precoUnidade = precoUnidade
                    .add(acrescimos.divide(quantidade, RoundingMode.HALF_DOWN))
                    .subtract(descontos.divide(quantidade, RoundingMode.HALF_DOWN))
                    .setScale(3, RoundingMode.CEILING);
            vendaProdutoGrade.setPrecoUnidade(precoUnidade);
            acrescimos = BigDecimal.ZERO;
            descontos = BigDecimal.ZERO;
        }

        vendaProdutoGrade.setOperador(operador);

        // CNH or vehicle selection under the same conditions as in adicionar.
        verificarLancamentoCnhVeiculo(vendaProdutoGrade);

        vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);

        vendaProdutoGrade.setObservacao("Sem observação");

        venda.adicionarProduto(vendaProdutoGrade);
    }

    /**
     * Fills the combo with every EUnidadeMedida constant in declaration order, the order values()
     * returns. Clearing it first keeps a reused combo free of duplicates.
     */
    private static void buscarUnidades(JComboBox componente) {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        componente.removeAllItems();

        for (EUnidadeMedida unidade : unidades) {
            componente.addItem(unidade);

        }

    }

    /**
     * Same steps as adicionarSemFormulario without the CNH/vehicle step, plus storing
     * porcentagemVendedor on the item as the operator's paid percentage.
     */
    public static void adicionarSemFormularioOS(Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador, BigDecimal porcentagemVendedor) {
        VendaProduto vendaProdutoGrade = new VendaProduto();

        if (p.getInformarUnidadeDaVenda()) {
            JComboBox input = new JComboBox<>();
            input.setSize(150, 35);
            input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
            buscarUnidades(input);
            input.requestFocus();

            Object[] message = new Object[]{
                "<html><h2>Selecione a unidade</h2></html><br/>",
                input};

            String[] options = new String[]{
                "<html><h2>Confirmar</h2></html>",
                "<html><h2>Usar unidade padrão</h2></html>"};

            int result = JOptionPane.showOptionDialog(null, message, "Informar CFOP para emissão da NF-e", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            switch (result) {
                case 0: {
                    EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                    quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                    vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                    break;
                }
                case 1: {
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
                }
                default:
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() && venda.isInformarPorcentagemPagamentoItem()) {
            JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
            FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(vendaProdutoGrade);
            ChamarDialog.chamar(janela, true);
        }

        // Assigned after the percentage dialog, whether or not that dialog opened.
        vendaProdutoGrade.setValorPorcentagemPagaOperador(porcentagemVendedor);

        if (p.getInformarQuantidadePersonalizada()) {
            JTextField input = new JTextField();
            input.setSize(150, 35);
            input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
            input.requestFocus();

            String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();

            Object[] message = new Object[]{
                "<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>",
                input};

            String[] options = new String[]{
                "<html><h2>Confirmar</h2></html>",
                "<html><h2>Cancelar</h2></html>"};

            int result = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

            BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

            switch (result) {

                case 0: { // confirmado

                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                    break;
                }
                case 1: // cancelar
                    vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
                    break;
                default:
                    break;
            }
        } else {
            vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidade);
        }

        int sequencia = venda.getVendaProdutoList().size() + 1;

        if (FormPreVenda.txtVendaCredito.isSelected()) {
            vendaProdutoGrade.setPrecoUnidade(p.getPrecoVendaCredito());
        } else {
            vendaProdutoGrade.setPrecoUnidade(p.getPrecoVenda());
        }

        if (FormPreVenda.PRECO_CUSTO) {
            vendaProdutoGrade.setPrecoUnidade(p.getPrecoCusto());
        }

        // Same rounding as adicionarSemFormulario: HALF_DOWN shares and a 3-place result rounded
        // with CEILING.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            BigDecimal precoUnidade = vendaProdutoGrade.getPrecoUnidade();
            precoUnidade = precoUnidade
                    .add(acrescimos.divide(quantidade, RoundingMode.HALF_DOWN))
                    .subtract(descontos.divide(quantidade, RoundingMode.HALF_DOWN))
                    .setScale(3, RoundingMode.CEILING);
            vendaProdutoGrade.setPrecoUnidade(precoUnidade);
            acrescimos = BigDecimal.ZERO;
            descontos = BigDecimal.ZERO;
        }

        vendaProdutoGrade.setOperador(operador);
        // The operator is set just before adcionaItemVenda, then the item is appended with no
        // screen refresh.
        vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);

        vendaProdutoGrade.setObservacao("Sem observação");
        venda.adicionarProduto(vendaProdutoGrade);
    }

    /**
     * PDV entry for any TelaLancaItem screen; when estadoPdv() is false nothing happens. window
     * goes to the total and salesperson dialogs and decides whether the price table applies, and
     * the item is appended through the repository-aware adicionarProduto. Unlike the first
     * adicionar it can pick among three sale prices or a price table, take a total and assign a
     * salesperson. It has no lot, grade, extra-information or CNH/vehicle handling.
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
        // Warranty days come from the product.
        registro.setDiasDeGarantia(p.getDiasDeGarantia());

        int sequencia = venda.getVendaProdutoList().size() + 1;

        // informar a venda é no estado PDV
        if (telaLancamento.estadoPdv()) {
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
                // YES_OPTION (0) is Confirmar and converts quantidade, NO_OPTION (1) keeps the
                // default unit, and closing the window (-1) matches no case and also keeps it.
                switch (option) {
                    case JOptionPane.YES_OPTION:
                        EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                        registro.setUnidadeVendida(unidadeSelecionada);
                        quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                        break;
                    case JOptionPane.NO_OPTION:
                        break;
                }
            } else {
                registro.setQuantidadeUnidadeVendida(quantidade);
            }

            if (p.getInformarQuantidadePersonalizada()) {
                JTextField input = new JTextField();
                input.setSize(150, 35);
                input.setFont(new Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
                Object[] message = {"<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html><br/>", input};
                Object[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
                int option = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

                // Confirmar stores the typed value, Cancelar stores the current quantidade, and
                // closing the window stores nothing; quantidade itself is never changed here.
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

            // FormRetornaPreco returns 1, 2 or 3 for getPrecoVenda, getPrecoVenda2 or
            // getPrecoVenda3; any other number or an empty Optional falls back to getPrecoVenda.
            // No credit or cost-price override applies on this path.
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
                // The pre-sale's own table; the service order, which shares this path, has none.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto() && window instanceof FormPreVenda) {
                    registro.setPrecoUnidade(ProdutoDevolvePrecoTabelaDePreco.preVenda(p));
                }
            }

            // Only a positive total replaces quantidade here; zero, negative or no value keeps it.
            // This runs before the price adjustment below, which divides by quantidade.
            if (p.isSolicitarTotalNaVenda()) {
                // A returned 2.5 makes quantidade 2.5 for the rest of the method, including
                // adcionaItemVenda.
                BigDecimal totalEmQuantidade = FormValorVendaTotal.getInstancia(window, p);
                if (CalculosUtils.isPositivo(totalEmQuantidade)) {
                    quantidade = totalEmQuantidade;
                }
            }

            // Same per-unit spreading and DOWN rounding as the first adicionar, now against the
            // quantidade the total prompt may have replaced. With quantidade 4, price 10.00,
            // descontos 2.00 and 2 places the price becomes 10.00 - 0.50 = 9.50.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
                // venda nesse caso é fixada, só muda o valor subtota
                BigDecimal precoUnidade = registro.getPrecoUnidade();
                precoUnidade = precoUnidade.add(acrescimos.divide(quantidade, RoundingMode.DOWN)).subtract(descontos.divide(quantidade, RoundingMode.DOWN));
                precoUnidade = precoUnidade.setScale(
                        FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
                registro.setPrecoUnidade(precoUnidade);
                acrescimos = BigDecimal.ZERO;
                descontos = BigDecimal.ZERO;
            }

            registro.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, descricaoProduto);

            // Same commission choice as the first adicionar: the percentage dialog takes
            // precedence over the paid-value dialog.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()
                    || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                // Define a porcentagem paga para o vendedor
                if (registro.getProduto().getPagarPorcentagem()) {
                    JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
                    FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(registro);
                    ChamarDialog.chamar(janela, true);
                }
                // Caso contrario seta o valor o valor informado nessa tela
                else if (registro.getProduto().getPagarValor()) {
                    JDialog janela = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                    FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(registro);
                    ChamarDialog.chamar(janela, true);
                }
            }

            if (p.getTipoProduto() == null) {
                p.setTipoProduto(ETipoProduto.SIMPLES);
            }

            // Composition is built, and optionally edited, as in the first adicionar.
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
            // The launching screen resets its quantity before the salesperson prompt and before
            // the item is appended.
            telaLancamento.resetaQuantidade();
            // With the company option on, the salesperson prompt runs for every item, or only for
            // SERVICO items when the services-only option is also on. An empty Optional leaves the
            // item without a salesperson.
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
            // finalizaLancamento runs only after the item is in the sale, so the screen finishes
            // with the new item present.
            venda.adicionarProduto(repository, registro);
            telaLancamento.finalizaLancamento();
        }
    }


}
