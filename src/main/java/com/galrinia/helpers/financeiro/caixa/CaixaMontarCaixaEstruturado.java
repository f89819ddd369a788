/*
 * Assembles the complete closing summary of one cash register into a CaixaTotalizadoSQLNativo for
 * the closing templates. montar starts from CaixaTotalizarNativo.contabilizar and copies header
 * data from the register, the signed-in company and the signed-in user. It then attaches payments,
 * receipts, received accounts, optional blind-closing entries, supplies and withdrawals from the
 * repositories. Last, it builds a merged list of payment and receipt amounts grouped by payment
 * id. The four repositories are static instances shared by every call.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.repositorio.CaixaFechamentoCegoRepository;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.CaixaSuprimentoRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class CaixaMontarCaixaEstruturado {

    private final static CaixaRepository repository = new CaixaRepository();
    private final static CaixaSangriaRepository sangriaRepository = new CaixaSangriaRepository();
    private final static CaixaSuprimentoRepository suprimentoRepository = new CaixaSuprimentoRepository();
    private final static CaixaFechamentoCegoRepository caixaFechamentoCegoRepository = new CaixaFechamentoCegoRepository();

    public static CaixaTotalizadoSQLNativo montar(Caixa caixa){

        CaixaTotalizadoSQLNativo registro = CaixaTotalizarNativo.contabilizar(caixa.getId());
        registro.setDescricao(caixa.getDescricao());
        registro.setUsuario(caixa.getUsuario().getUsername());
        registro.setDataAbertura(caixa.getDtAbertura());
        registro.setDataFechamento(caixa.getDtFechamento());
        // The register's status value is copied as the "open" flag of the record.
        registro.setCaixaAberto(caixa.getStatus());
        registro.setEstacaoTrabalho(caixa.getEstacaoTrabalho());
        registro.setEmpresa(FormPrincipal.EMPRESA);
        registro.setUsuarioImpressao(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        registro.setTipoCaixa(String.valueOf(caixa.getTipoCaixa()));
        registro.setId(caixa.getId());

        registro.setPagamentos(repository.pagamentosPorCaixa(caixa));
        registro.setRecebimentos(repository.recebimentosPorCaixa(caixa));
        registro.setContasRecebidas(repository.contasRecebidasNoCaixa(caixa));

        // Blind-closing entries are queried only when the company has blind closing enabled.
        // Otherwise the record keeps whatever contabilizar set for them.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego()){
            registro.setFechamentoCegos(caixaFechamentoCegoRepository.porCaixa(caixa.getId()));
        }

        // agruparValores runs after payments, receipts, received accounts and blind-closing
        // entries are set, but before supplies and withdrawals are attached.
        registro.agruparValores();

        registro.setSuprimentos(suprimentoRepository.suprimentosPorCaixa(caixa));
        registro.setSangrias(sangriaRepository.sangriasPorCaixa(caixa));


        // JUNTAR RECEBIMENTOS COM PAGAMENTOS PARA TOTALIZAR VALORES SOMADOS

        List<CaixaPagamentoValor> pagamentosCx = repository.pagamentosPorCaixa(caixa);
        // The merged list is built from a second repository fetch, and that fetched list is
        // changed below by renaming and addAll.
        List<CaixaPagamentoValor> recebimentosCx = repository.recebimentosPorCaixa(caixa);

       // Unless all movements are to be summed together, each receipt's name gets a prefix. For
       // example, a receipt named CARTAO becomes "REC. CONTA EM  CARTAO", with two spaces.
       if(!FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvNormalSomarTodosMovimentos()){
           recebimentosCx.stream().forEach(r -> r.setNome("REC. CONTA EM  "+r.getNome()));
       }

        // Receipts are appended after payments, so inside each id group a payment entry comes
        // first.
        pagamentosCx.addAll(recebimentosCx);

        List<CaixaPagamentoValor> agrupados = new ArrayList<>();

            // Entries are grouped by id and each group is reduced to one entry that keeps the
            // first entry's forma, id and nome and sums the values. For example, a payment of
            // 10.00 and a receipt of 5.50 with id 3 become one id-3 entry of 15.50 with the
            // payment's name. Groups are never empty, so Optional.get always has a value, and the
            // result is sorted by name.
            agrupados = pagamentosCx.stream()
                    .collect(Collectors.groupingBy(CaixaPagamentoValor::getId))
                    .values().stream()
                    .map(vList -> vList.stream()
                            .reduce((p1, p2) -> new CaixaPagamentoValor(p1.getForma(), p1.getId(), p1.getNome(), p1.getValor().add(p2.getValor())))
                    )
                    .map(Optional::get)
                    .sorted( (p1, p2) -> p1.getNome().compareTo(p2.getNome()))
                    .collect(Collectors.toList());
       
        
        registro.setAgrupados(agrupados);
        // The total sums every entry before grouping, payments and receipts alike. For example,
        // entries of 10.00, 5.50 and 2.00 give 17.50.
        registro.setTotalRegistros(pagamentosCx.stream().map(CaixaPagamentoValor::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));
        
        return registro;
    }
}
