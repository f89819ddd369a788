package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.DataUtil;

import java.util.Date;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class ImpressaoRegistroDeEntrega {

    private Empresa empresa;
    private RegistroDeEntrega registro;
    private Date dataCadastro;
    private Date dataEntrega;
    private Date dataAlteracao;

    public ImpressaoRegistroDeEntrega(RegistroDeEntrega registro) {


        this.registro = registro;
        this.empresa=FormPrincipal.EMPRESA;
        this.dataAlteracao=DataUtil.asDate(registro.getDataAlteracao());
        this.dataCadastro=DataUtil.asDate(registro.getDataCadastro());
        this.dataEntrega=DataUtil.asDate(registro.getDataEntrega());

        // The padding goes on the print's own copy of the company, read again from the database,
        // so the shared FormPrincipal.EMPRESA keeps its number. A null CNPJ throws here.
        String cnpj = empresa.getCnpj();
        // Left-pads to 14 digits, e.g. "1234567000189" becomes "01234567000189". Longer values are
        // kept as they are.
        if (cnpj.length() < 14) {
            empresa = new EmpresaRepository().peloId(empresa.getId());
            empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));
        }

    }

    public ImpressaoRegistroDeEntrega() {

    }
}
